/*
 * Supplies Retrofit to the dependency graph. Each get call pulls a PreferencesManager from its
 * provider and passes it to the static provideRetrofit, which delegates to NetworkModule and
 * throws if the result is null. This factory caches nothing itself, so a repeated get builds a new
 * client unless the caller scopes it.
 */
package com.lorderio.doctor.di;

import com.lorderio.doctor.util.PreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  public NetworkModule_ProvideRetrofitFactory(Provider<PreferencesManager> preferencesManagerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(preferencesManagerProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new NetworkModule_ProvideRetrofitFactory(preferencesManagerProvider);
  }

  public static Retrofit provideRetrofit(PreferencesManager preferencesManager) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofit(preferencesManager));
  }
}
