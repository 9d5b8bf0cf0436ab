package com.lorderio.doctor.ui.screens.appointments;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AppointmentsViewModel_HiltModules {
  private AppointmentsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key and the string in KeyModule.provide must stay identical. Moving or renaming the
     * class requires changing both.
     */
    @Binds
    @IntoMap
    @StringKey("com.lorderio.doctor.ui.screens.appointments.AppointmentsViewModel")
    public abstract ViewModel binds(AppointmentsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes this class name to the set of injectable view model keys.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.lorderio.doctor.ui.screens.appointments.AppointmentsViewModel";
    }
  }
}
