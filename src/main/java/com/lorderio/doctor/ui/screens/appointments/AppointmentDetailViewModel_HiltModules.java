package com.lorderio.doctor.ui.screens.appointments;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AppointmentDetailViewModel_HiltModules {
  private AppointmentDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must match the string returned by KeyModule.provide. Renaming or moving the
     * class means updating both strings together.
     */
    @Binds
    @IntoMap
    @StringKey("com.lorderio.doctor.ui.screens.appointments.AppointmentDetailViewModel")
    public abstract ViewModel binds(AppointmentDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds this view model's class name to the set of keys that may be injected.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.lorderio.doctor.ui.screens.appointments.AppointmentDetailViewModel";
    }
  }
}
