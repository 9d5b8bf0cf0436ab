/*
 * Wraps a back-arrow icon button in a composable lambda for a top-bar navigation slot; tapping the
 * button calls onNavigateBack.
 */
package com.lorderio.doctor.ui.screens.appointments

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Suppress("FunctionName", "ktlint", "ktlint:standard:function-naming")
internal fun AppointmentDetailTopBarContent(onNavigateBack: () -> Unit): @Composable (() -> Unit) {
    return (@Composable {
        IconButton(onClick = onNavigateBack) {
            // The content description is the label screen readers announce for this icon.
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = "返回",
            )
        }
    })
}
