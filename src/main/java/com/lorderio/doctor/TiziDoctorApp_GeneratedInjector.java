/*
 * Declares the single method that performs member injection into a TiziDoctorApp instance.
 */
package com.lorderio.doctor;

public interface TiziDoctorApp_GeneratedInjector {
  void injectTiziDoctorApp(TiziDoctorApp tiziDoctorApp);
}
