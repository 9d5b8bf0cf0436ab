/*
 * Draws a white back-arrow icon button that calls onNavigateBack when tapped.
 */
package com.lorderio.doctor.ui.screens.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun NavigateBackIconContent(onNavigateBack: () -> Unit) {
    IconButton(onClick = onNavigateBack) {
        // The AutoMirrored arrow flips in right-to-left layouts, and "Back" serves as its content
        // description.
        Icon(Icons.AutoMirrored.Default.ArrowBack, "Back", tint = Color.White)
    }
}
