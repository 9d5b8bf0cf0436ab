/*
 * Supplies the DoctorApiService binding by taking a Retrofit from the stored provider and handing
 * it to NetworkModule.INSTANCE.provideDoctorApiService. Each get() resolves Retrofit again and
 * calls the module again.
 */
package com.lorderio.doctor.di;

import com.lorderio.doctor.data.api.DoctorApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideDoctorApiServiceFactory implements Factory<DoctorApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideDoctorApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DoctorApiService get() {
    return provideDoctorApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideDoctorApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideDoctorApiServiceFactory(retrofitProvider);
  }

  public static DoctorApiService provideDoctorApiService(Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module returns null, so consumers of this binding
    // never receive a null service.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideDoctorApiService(retrofit));
  }
}
