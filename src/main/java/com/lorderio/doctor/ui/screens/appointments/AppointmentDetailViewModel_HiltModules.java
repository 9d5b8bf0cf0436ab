/*
 * Registers AppointmentDetailViewModel with Hilt through two nested Dagger modules that share one
 * class key. BindsModule puts the injected view model into the HiltViewModelMap. KeyModule puts
 * true under the same key into the key-set map.
 */
package com.lorderio.doctor.ui.screens.appointments;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.ClassKey;

public final class AppointmentDetailViewModel_HiltModules {
  /**
   * The private constructor means the outer class only groups the two modules and is never
   * instantiated.
   */
  private AppointmentDetailViewModel_HiltModules() {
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
    @ClassKey(AppointmentDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AppointmentDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @ClassKey(AppointmentDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is always true, so the presence of the key carries the meaning and the value
      // does not.
      return true;
    }
  }
}
