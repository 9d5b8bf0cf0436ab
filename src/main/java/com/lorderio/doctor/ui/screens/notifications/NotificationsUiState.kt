/*
 * Holds the notification list and loading flag; unreadCount is recounted from isRead on every
 * access.
 */
package com.lorderio.doctor.ui.screens.notifications

/**
 * UI State for Notifications screen
 */
data class NotificationsUiState(
    val notifications: List<NotificationItem> = emptyList(),
    val isLoading: Boolean = false
) {
    val unreadCount: Int
        get() = notifications.count { !it.isRead }
}
