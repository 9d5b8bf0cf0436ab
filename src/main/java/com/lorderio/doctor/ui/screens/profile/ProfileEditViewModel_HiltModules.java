/*
 * Registers ProfileEditViewModel with Hilt's view model lookup. BindsModule adds the injected
 * instance to the ViewModel map under the class key, and KeyModule adds the same class key to the
 * key set that lists which view models can be injected.
 */
package com.lorderio.doctor.ui.screens.profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.ClassKey;

public final class ProfileEditViewModel_HiltModules {
  /**
   * The outer class only groups the two modules and is never instantiated.
   */
  private ProfileEditViewModel_HiltModules() {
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
    @ClassKey(ProfileEditViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ProfileEditViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @ClassKey(ProfileEditViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is a constant, so only the key's presence in the set matters.
      return true;
    }
  }
}
