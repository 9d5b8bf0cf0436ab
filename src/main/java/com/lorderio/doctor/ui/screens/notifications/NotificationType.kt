/*
 * Fixed set of kinds that a NotificationItem can be tagged with.
 */
package com.lorderio.doctor.ui.screens.notifications

enum class NotificationType {
    NEW_APPOINTMENT,
    APPOINTMENT_CANCELLED,
    APPOINTMENT_REMINDER,
    REVIEW,
    SUBSCRIPTION,
    SYSTEM
}
