/*
 * Supplies the dashboard destination's content as a composable function object that holds the
 * NavHostController. It wraps the dashboard screen in the shared scaffold and turns the screen's
 * two callbacks into forward navigations.
 */
package com.lorderio.doctor.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lorderio.doctor.ui.screens.dashboard.DashboardScreen

class DashboardContent(private val navController: NavHostController) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // currentRoute is fixed to the dashboard route and not read from the back stack entry,
        // which goes unused.
        MainScaffold(
            navController = navController,
            currentRoute = Route.Dashboard.route
        ) {
            DashboardScreen(
                onAppointments = { navController.navigate(Route.Appointments.route) },
                onNotifications = { navController.navigate(Route.Notifications.route) }
            )
        }
    }
}
