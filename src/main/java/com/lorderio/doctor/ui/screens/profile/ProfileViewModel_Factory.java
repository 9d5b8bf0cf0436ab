/*
 * Builds ProfileViewModel instances for Dagger from two dependencies, a DoctorRepository and a
 * PreferencesManager, each held as a provider. On each call, get() asks both providers for an
 * instance and passes them to newInstance, which constructs a new view model every time. create()
 * is a static wrapper around the constructor.
 */
package com.lorderio.doctor.ui.screens.profile;

import com.lorderio.doctor.data.repository.DoctorRepository;
import com.lorderio.doctor.util.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<DoctorRepository> repositoryProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  /**
   * Arguments are taken in the same order as in create() and newInstance, repository first and
   * then preferences.
   */
  public ProfileViewModel_Factory(Provider<DoctorRepository> repositoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public ProfileViewModel get() {
    return newInstance(repositoryProvider.get(), preferencesManagerProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<DoctorRepository> repositoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new ProfileViewModel_Factory(repositoryProvider, preferencesManagerProvider);
  }

  /**
   * Static so a caller that already holds both dependencies can build the view model without
   * providers.
   */
  public static ProfileViewModel newInstance(DoctorRepository repository,
      PreferencesManager preferencesManager) {
    return new ProfileViewModel(repository, preferencesManager);
  }
}
