/*
 * Hosts the profile edit screen as destination content. Leaving and saving both just pop the back
 * stack, so either one returns to whatever screen opened the editor.
 */
package com.lorderio.doctor.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lorderio.doctor.ui.screens.profile.ProfileEditScreen

class ProfileEditContent(private val navController: NavHostController) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        ProfileEditScreen(
            onBack = { navController.popBackStack() },
            onSave = { navController.popBackStack() }
        )
    }
}
