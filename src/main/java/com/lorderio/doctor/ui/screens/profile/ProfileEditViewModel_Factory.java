/*
 * Builds ProfileEditViewModel instances for Dagger. On each call, get() asks the stored provider
 * for a DoctorRepository and passes it to newInstance, which constructs a new view model every
 * time.
 */
package com.lorderio.doctor.ui.screens.profile;

import com.lorderio.doctor.data.repository.DoctorRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileEditViewModel_Factory implements Factory<ProfileEditViewModel> {
  private final Provider<DoctorRepository> repositoryProvider;

  public ProfileEditViewModel_Factory(Provider<DoctorRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ProfileEditViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static ProfileEditViewModel_Factory create(Provider<DoctorRepository> repositoryProvider) {
    return new ProfileEditViewModel_Factory(repositoryProvider);
  }

  /**
   * Static so a caller that already holds a repository can build the view model without a
   * provider.
   */
  public static ProfileEditViewModel newInstance(DoctorRepository repository) {
    return new ProfileEditViewModel(repository);
  }
}
