/*
 * Renders the registration destination. Registering moves forward to onboarding, while going back
 * only pops the current entry.
 */
package com.lorderio.doctor.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lorderio.doctor.ui.screens.auth.RegisterScreen

class RegisterContent(private val navController: NavHostController) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        RegisterScreen(
            onRegistered = {
                navController.navigate(Route.Onboarding.route) {
                    // Pops the login entry and everything above it, such as this registration
                    // screen when it was opened from login, so Back from onboarding cannot reach
                    // the auth screens.
                    popUpTo(Route.Login.route) { inclusive = true }
                }
            },
            onBack = { navController.popBackStack() }
        )
    }
}
