package com.lorderio.doctor.ui.screens.schedule;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ScheduleViewModel_HiltModules {
  private ScheduleViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Both the map key here and KeyModule's string hold the fully qualified class name; moving or
     * renaming ScheduleViewModel requires updating both.
     */
    @Binds
    @IntoMap
    @StringKey("com.lorderio.doctor.ui.screens.schedule.ScheduleViewModel")
    public abstract ViewModel binds(ScheduleViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.lorderio.doctor.ui.screens.schedule.ScheduleViewModel";
    }
  }
}
