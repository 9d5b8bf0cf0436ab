/*
 * Registers RegisterViewModel with Hilt through two nested modules that use one shared class key.
 * BindsModule puts the injected view model into HiltViewModelMap. KeyModule marks the key as
 * present by mapping it to true.
 */
package com.lorderio.doctor.ui.screens.auth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.ClassKey;

public final class RegisterViewModel_HiltModules {
  /**
   * The outer class is never instantiated and only holds the nested modules.
   */
  private RegisterViewModel_HiltModules() {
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
    @ClassKey(RegisterViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RegisterViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @ClassKey(RegisterViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The constant true makes the key itself the meaningful part of this map entry.
      return true;
    }
  }
}
