/*
 * Produces AppointmentsViewModel instances for Dagger, each built by newInstance from the
 * DoctorRepository that the stored provider yields when get() runs. create() and the constructor
 * only keep the provider.
 */
package com.lorderio.doctor.ui.screens.appointments;

import com.lorderio.doctor.data.repository.DoctorRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppointmentsViewModel_Factory implements Factory<AppointmentsViewModel> {
  private final Provider<DoctorRepository> repositoryProvider;

  public AppointmentsViewModel_Factory(Provider<DoctorRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AppointmentsViewModel get() {
    // Each call creates a new view model. Whether the repository is shared across calls depends on
    // how the supplied provider is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static AppointmentsViewModel_Factory create(
      Provider<DoctorRepository> repositoryProvider) {
    return new AppointmentsViewModel_Factory(repositoryProvider);
  }

  public static AppointmentsViewModel newInstance(DoctorRepository repository) {
    return new AppointmentsViewModel(repository);
  }
}
