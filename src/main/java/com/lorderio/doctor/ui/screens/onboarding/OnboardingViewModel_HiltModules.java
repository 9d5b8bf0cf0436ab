/*
 * Registers OnboardingViewModel with Hilt's view model maps. BindsModule maps the class key to the
 * injected view model. KeyModule maps the same key to true in the key-set map.
 */
package com.lorderio.doctor.ui.screens.onboarding;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.ClassKey;

public final class OnboardingViewModel_HiltModules {
  /**
   * The private constructor keeps this outer class as a holder for the two modules only.
   */
  private OnboardingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key and KeyModule's both name the view model class, so they stay paired.
     */
    @Binds
    @IntoMap
    @ClassKey(OnboardingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OnboardingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @ClassKey(OnboardingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is constant, so only the class key makes this entry distinct.
      return true;
    }
  }
}
