/*
 * Binds AppointmentsViewModel into Hilt's view model maps through two Dagger modules keyed by the
 * same class. BindsModule maps the key to the injected instance. KeyModule maps the key to true in
 * the key-set map. All three classes have private constructors and serve only as holders for
 * declarations.
 */
package com.lorderio.doctor.ui.screens.appointments;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.ClassKey;

public final class AppointmentsViewModel_HiltModules {
  private AppointmentsViewModel_HiltModules() {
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
    @ClassKey(AppointmentsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AppointmentsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @ClassKey(AppointmentsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The returned value is constant, so only the class key distinguishes this entry.
      return true;
    }
  }
}
