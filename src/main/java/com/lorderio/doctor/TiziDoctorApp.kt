/*
 * Application class that Hilt uses as the app's dependency container.
 */
package com.lorderio.doctor

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class TiziDoctorApp : Hilt_TiziDoctorApp()
