/*
 * Registers NotificationsViewModel with Hilt through two nested Dagger modules that share one
 * class key. BindsModule binds the injected view model into HiltViewModelMap. KeyModule binds true
 * under the same key into the key-set map.
 */
package com.lorderio.doctor.ui.screens.notifications;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.ClassKey;

public final class NotificationsViewModel_HiltModules {
  /**
   * The outer class cannot be instantiated and only groups the modules.
   */
  private NotificationsViewModel_HiltModules() {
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
    @ClassKey(NotificationsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(NotificationsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @ClassKey(NotificationsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Because the value is always true, the presence of the key is the only information this
      // entry adds.
      return true;
    }
  }
}
