/*
 * Builds OnboardingViewModel instances for Dagger from a DoctorRepository provider and a
 * PreferencesManager provider. Both providers are stored at construction, and neither is read
 * before get(). Each get() resolves both values and creates a new view model through newInstance.
 * Whether the dependencies are shared across calls depends on how the supplied providers are
 * scoped.
 */
package com.lorderio.doctor.ui.screens.onboarding;

import com.lorderio.doctor.data.repository.DoctorRepository;
import com.lorderio.doctor.util.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  private final Provider<DoctorRepository> repositoryProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public OnboardingViewModel_Factory(Provider<DoctorRepository> repositoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public OnboardingViewModel get() {
    // Arguments are evaluated left to right, so the repository is fetched first. An exception from
    // either provider aborts construction.
    return newInstance(repositoryProvider.get(), preferencesManagerProvider.get());
  }

  public static OnboardingViewModel_Factory create(Provider<DoctorRepository> repositoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new OnboardingViewModel_Factory(repositoryProvider, preferencesManagerProvider);
  }

  /**
   * This static method lets callers that already hold both dependencies build the view model
   * without providers. The argument order must match the view model's constructor.
   */
  public static OnboardingViewModel newInstance(DoctorRepository repository,
      PreferencesManager preferencesManager) {
    return new OnboardingViewModel(repository, preferencesManager);
  }
}
