package com.lorderio.doctor.ui.screens.notifications

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Pairs the icon and colour used to draw one notification type.
 */
internal data class NotificationTypeConfig(
    val icon: ImageVector,
    val color: Color
)
