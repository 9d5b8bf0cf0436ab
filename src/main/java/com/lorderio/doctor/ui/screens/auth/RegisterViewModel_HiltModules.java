package com.lorderio.doctor.ui.screens.auth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RegisterViewModel_HiltModules {
  private RegisterViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key and the KeyModule string must stay the same. Moving or renaming the class means
     * updating both.
     */
    @Binds
    @IntoMap
    @StringKey("com.lorderio.doctor.ui.screens.auth.RegisterViewModel")
    public abstract ViewModel binds(RegisterViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Registers this class name as an injectable view model key.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.lorderio.doctor.ui.screens.auth.RegisterViewModel";
    }
  }
}
