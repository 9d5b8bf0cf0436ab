/*
 * Presents KeyModule.provide() as a Factory<Boolean>. The factory has no fields, so create()
 * returns the single instance kept in InstanceHolder. get() returns the checked, boxed result.
 */
package com.lorderio.doctor.ui.screens.appointments;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppointmentsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AppointmentsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // A boxed primitive is never null, so this check always passes.
    return Preconditions.checkNotNullFromProvides(AppointmentsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AppointmentsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppointmentsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
