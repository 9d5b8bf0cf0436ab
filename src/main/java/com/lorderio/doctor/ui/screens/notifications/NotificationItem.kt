package com.lorderio.doctor.ui.screens.notifications

// ─── Notification item ─────────────────────────────────────────────────────────
data class NotificationItem(
    val id: Int,
    val type: NotificationType,
    val title: String,
    val message: String,
    val time: String,
    val isRead: Boolean = false,
    val appointmentId: Int? = null,
)
