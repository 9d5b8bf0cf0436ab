/*
 * Lists each destination as a singleton whose route string is the pattern NavHost matches.
 * createRoute fills the placeholder: createRoute(42) gives "appointment/42".
 */
package com.lorderio.doctor.ui.navigation

/**
 * Navigation destinations; AppointmentDetail carries the appointment id in its path.
 */
sealed class Route(val route: String) {
    object Login : Route("login")
    object Register : Route("register")
    object Onboarding : Route("onboarding")
    object Dashboard : Route("dashboard")
    object Appointments : Route("appointments")
    object AppointmentDetail : Route("appointment/{appointmentId}") {
        fun createRoute(appointmentId: Int) = "appointment/$appointmentId"
    }
    object Schedule : Route("schedule")
    object Profile : Route("profile")
    object ProfileEdit : Route("profile/edit")
    object Notifications : Route("notifications")
    object Help : Route("help")
}
