/*
 * Creates AppointmentDetailViewModel instances for Dagger from a DoctorRepository provider that is
 * stored at construction. The provider is read only when get() runs. Each get() returns a new view
 * model.
 */
package com.lorderio.doctor.ui.screens.appointments;

import com.lorderio.doctor.data.repository.DoctorRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppointmentDetailViewModel_Factory implements Factory<AppointmentDetailViewModel> {
  private final Provider<DoctorRepository> repositoryProvider;

  public AppointmentDetailViewModel_Factory(Provider<DoctorRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AppointmentDetailViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static AppointmentDetailViewModel_Factory create(
      Provider<DoctorRepository> repositoryProvider) {
    return new AppointmentDetailViewModel_Factory(repositoryProvider);
  }

  /**
   * A caller that already holds a repository can use this method to build the view model directly,
   * without a provider.
   */
  public static AppointmentDetailViewModel newInstance(DoctorRepository repository) {
    return new AppointmentDetailViewModel(repository);
  }
}
