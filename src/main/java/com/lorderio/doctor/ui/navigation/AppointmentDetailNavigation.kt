/*
 * Wraps a NavHostController as a plain (Int) -> Unit, so callers can open an appointment's detail
 * destination from its id alone.
 */
package com.lorderio.doctor.ui.navigation

import androidx.navigation.NavHostController

class AppointmentDetailNavigation(private val navController: NavHostController) : (Int) -> Unit {
    override fun invoke(appointmentId: Int) {
        navController.navigate(Route.AppointmentDetail.createRoute(appointmentId))
    }
}
