package com.lorderio.doctor.ui.screens.appointments

/**
 * Days, hours, minutes and seconds left until an appointment starts.
 */
internal data class TimeRemaining(
    val days: Long,
    val hours: Long,
    val minutes: Long,
    val seconds: Long
)
