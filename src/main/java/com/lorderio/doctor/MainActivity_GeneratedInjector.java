/*
 * Declares the single method that performs member injection into a MainActivity instance.
 */
package com.lorderio.doctor;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
