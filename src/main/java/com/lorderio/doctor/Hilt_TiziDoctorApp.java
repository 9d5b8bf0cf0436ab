/*
 * Makes the application the holder of the singleton component. The component manager gets a
 * supplier that builds that component with an application-context module wrapping this instance,
 * and onCreate runs injection first. The injected flag limits injection to a single pass.
 */
package com.lorderio.doctor;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * What Hilt's Gradle plug-in would generate as TiziDoctorApp's superclass: it builds the singleton
 * component and injects the application in onCreate.
 */
public abstract class Hilt_TiziDoctorApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The supplier only describes how to build the component; the manager calls it when the
   * component is first requested, for example by generatedComponent.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerTiziDoctorApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_TiziDoctorApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so injected fields are already set while the base
    // onCreate executes.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((TiziDoctorApp_GeneratedInjector) generatedComponent()).injectTiziDoctorApp(UnsafeCasts.<TiziDoctorApp>unsafeCast(this));
    }
  }
}
