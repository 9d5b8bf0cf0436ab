package com.lorderio.doctor.di

import com.lorderio.doctor.BuildConfig
import com.lorderio.doctor.data.api.DoctorApiService
import com.lorderio.doctor.util.PreferencesManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * The system property "tizi.baseUrl" points the app at another backend, such as the stand-in
     * server on this machine; without it the build's BASE_URL is used. Each request carries the
     * saved token, read when it is sent.
     */
    @Provides
    @Singleton
    fun provideRetrofit(preferencesManager: PreferencesManager): Retrofit {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val requestBuilder = chain.request().newBuilder().header("Accept", "application/json")
                preferencesManager.getToken()?.let { requestBuilder.header("Authorization", "Bearer $it") }
                chain.proceed(requestBuilder.build())
            }
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
        return Retrofit.Builder()
            .baseUrl(System.getProperty("tizi.baseUrl") ?: BuildConfig.BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideDoctorApiService(retrofit: Retrofit): DoctorApiService =
        retrofit.create(DoctorApiService::class.java)
}
