/*
 * Renders the onboarding destination and moves on to the dashboard once onboarding completes.
 */
package com.lorderio.doctor.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lorderio.doctor.ui.screens.onboarding.OnboardingScreen

class OnboardingContent(private val navController: NavHostController) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        OnboardingScreen(
            onComplete = {
                navController.navigate(Route.Dashboard.route) {
                    // Popping up to onboarding with inclusive set removes it from the back stack,
                    // so Back from the dashboard cannot return to onboarding.
                    popUpTo(Route.Onboarding.route) { inclusive = true }
                }
            }
        )
    }
}
