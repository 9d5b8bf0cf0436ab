/*
 * Builds the navigation host, with one destination per Route. Screens receive lambdas that drive
 * navController rather than the controller itself. Appointments, Schedule and Profile are wrapped
 * in MainScaffold together with their own route, so the bottom bar marks the current one. Login
 * success and logout both pop entries before moving on, so the back stack does not keep the
 * screens left behind.
 */
package com.lorderio.doctor.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.lorderio.doctor.ui.screens.appointments.AppointmentDetailScreen
import com.lorderio.doctor.ui.screens.appointments.AppointmentsScreen
import com.lorderio.doctor.ui.screens.auth.LoginScreen
import com.lorderio.doctor.ui.screens.notifications.NotificationsScreen
import com.lorderio.doctor.ui.screens.profile.ProfileScreen
import com.lorderio.doctor.ui.screens.schedule.ScheduleScreen
import com.lorderio.doctor.util.PreferencesManager

/**
 * The *Content classes are called directly: they implement a composable function type, and NavHost
 * calling them through that type finds no bridge for the generic invoke. Starts on Login when no token is saved, else on the Dashboard.
 */
@Composable
fun AppNavGraph(preferencesManager: PreferencesManager) {
    val navController = rememberNavController()
    val start = if (preferencesManager.isLoggedIn()) Route.Dashboard.route else Route.Login.route
    NavHost(navController = navController, startDestination = start) {
        composable(Route.Login.route) {
            LoginScreen(
                onLoginSuccess = {
                    navController.navigate(Route.Dashboard.route) {
                        // Popping Login inclusively removes it from the back stack, so Back from
                        // Dashboard does not return to the login form.
                        popUpTo(Route.Login.route) { inclusive = true }
                    }
                },
                onNavigateToRegister = { navController.navigate(Route.Register.route) }
            )
        }
        // Each *Content object is built with the controller and then invoked with the receiver
        // scope and the back-stack entry that the composable block supplies.
        composable(Route.Register.route) { RegisterContent(navController)(this, it) }
        composable(Route.Onboarding.route) { OnboardingContent(navController)(this, it) }
        composable(Route.Dashboard.route) { DashboardContent(navController)(this, it) }
        composable(Route.Appointments.route) {
            MainScaffold(navController, Route.Appointments.route) {
                // A tapped appointment id goes to an AppointmentDetailNavigation built on the same
                // controller; the notifications screen uses the same kind of object.
                AppointmentsScreen(onAppointmentClick = AppointmentDetailNavigation(navController))
            }
        }
        composable(
            Route.AppointmentDetail.route,
            arguments = listOf(navArgument("appointmentId") { type = NavType.IntType })
        ) { entry ->
            AppointmentDetailScreen(
                appointmentId = entry.arguments?.getInt("appointmentId") ?: 0,
                onBack = { navController.popBackStack() }
            )
        }
        composable(Route.Schedule.route) {
            MainScaffold(navController, Route.Schedule.route) { ScheduleScreen() }
        }
        composable(Route.Profile.route) {
            MainScaffold(navController, Route.Profile.route) {
                ProfileScreen(
                    onEditProfile = { navController.navigate(Route.ProfileEdit.route) },
                    onHelp = { navController.navigate(Route.Help.route) },
                    onLogout = {
                        navController.navigate(Route.Login.route) {
                            // Logout pops with destination id 0 inclusively before opening Login;
                            // this block does not touch the saved token.
                            popUpTo(0) { inclusive = true }
                        }
                    }
                )
            }
        }
        composable(Route.ProfileEdit.route) { ProfileEditContent(navController)(this, it) }
        // Notifications is shown without MainScaffold, so it has no bottom bar and leaves through
        // its own back action.
        composable(Route.Notifications.route) {
            NotificationsScreen(
                onBack = { navController.popBackStack() },
                onNavigateToAppointment = AppointmentDetailNavigation(navController)
            )
        }
        composable(Route.Help.route) { HelpContent(navController)(this, it) }
    }
}
