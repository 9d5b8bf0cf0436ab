package com.lorderio.doctor.ui.screens.onboarding;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class OnboardingViewModel_HiltModules {
  private OnboardingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key and the KeyModule string must stay identical. Moving or renaming the class
     * means changing both.
     */
    @Binds
    @IntoMap
    @StringKey("com.lorderio.doctor.ui.screens.onboarding.OnboardingViewModel")
    public abstract ViewModel binds(OnboardingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Registers this class name in the view model key set.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.lorderio.doctor.ui.screens.onboarding.OnboardingViewModel";
    }
  }
}
