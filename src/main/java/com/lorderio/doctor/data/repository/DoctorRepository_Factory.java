/*
 * Builds DoctorRepository objects for Dagger from two stored providers, one for DoctorApiService
 * and one for PreferencesManager. The constructor and create() only keep the providers, so nothing
 * is resolved until get() runs. Every get() asks both providers for a value and passes them
 * through newInstance into a new repository.
 */
package com.lorderio.doctor.data.repository;

import com.lorderio.doctor.data.api.DoctorApiService;
import com.lorderio.doctor.util.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DoctorRepository_Factory implements Factory<DoctorRepository> {
  private final Provider<DoctorApiService> apiServiceProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public DoctorRepository_Factory(Provider<DoctorApiService> apiServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public DoctorRepository get() {
    // Java evaluates arguments left to right, so the API service is fetched before the preferences
    // manager; if either provider throws, no repository is built.
    return newInstance(apiServiceProvider.get(), preferencesManagerProvider.get());
  }

  public static DoctorRepository_Factory create(Provider<DoctorApiService> apiServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new DoctorRepository_Factory(apiServiceProvider, preferencesManagerProvider);
  }

  /**
   * Callers that already hold both dependencies can use this static method to build a repository
   * without wrapping them in providers.
   */
  public static DoctorRepository newInstance(DoctorApiService apiService,
      PreferencesManager preferencesManager) {
    return new DoctorRepository(apiService, preferencesManager);
  }
}
