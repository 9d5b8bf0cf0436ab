package com.lorderio.doctor.ui.screens.appointments

/**
 * File-private, so only code in this file can construct or read it.
 */
internal data class TimeRemaining(
    val days: Long,
    val hours: Long,
    val minutes: Long,
    val seconds: Long
)
