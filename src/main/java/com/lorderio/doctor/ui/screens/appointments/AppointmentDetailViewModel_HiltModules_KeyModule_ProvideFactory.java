/*
 * Wraps KeyModule.provide() as a stateless Factory<Boolean>. Because the factory holds no state,
 * create() hands out one shared instance.
 */
package com.lorderio.doctor.ui.screens.appointments;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppointmentDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AppointmentDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // The primitive boolean is boxed before the null check, so that check cannot fail here.
    return Preconditions.checkNotNullFromProvides(AppointmentDetailViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The JVM initializes this holder class only on its first access, which makes the single
     * instance lazy and thread-safe.
     */
    private static final AppointmentDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppointmentDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
