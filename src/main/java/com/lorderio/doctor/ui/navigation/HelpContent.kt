/*
 * Composable content for the help destination, built around the NavHostController. The scope and
 * entry arguments are ignored, and backing out simply pops the current entry.
 */
package com.lorderio.doctor.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lorderio.doctor.ui.screens.help.HelpScreen

class HelpContent(private val navController: NavHostController) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        HelpScreen(onBack = { navController.popBackStack() })
    }
}
