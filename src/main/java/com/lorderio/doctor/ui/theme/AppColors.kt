package com.lorderio.doctor.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Colours are ARGB longs; the leading FF keeps each one fully opaque.
 */
object AppColors {
    // Primary
    val Primary = Color(0xFF4FD1C5)
    val PrimaryDark = Color(0xFF38B2AC)
    val PrimaryLight = Color(0xFF81E6D9)
    val PrimaryUltraLight = Color(0xFFB2F5EA)

    // Secondary
    val Secondary = Color(0xFF667EEA)

    // Accent
    val Accent = Color(0xFFF6AD55)
    val AccentLight = Color(0xFFFBD38D)

    // Backgrounds
    val Background = Color(0xFFF7FAFC)
    val BackgroundLight = Color(0xFFFAFBFC)
    val Surface = Color.White
    val CardBackground = Color.White

    // Text colors
    val TextPrimary = Color(0xFF2D3748)
    val TextSecondary = Color(0xFF718096)
    val TextTertiary = Color(0xFFA0AEC0)

    // Feedback colors
    val Success = Color(0xFF48BB78)
    val Warning = Color(0xFFED8936)
    val Error = Color(0xFFF56565)
    val Info = Color(0xFF4299E1)

    // Special
    val Heartbeat = Color(0xFFE53E3E)
    /**
     * Doctor and Appointment repeat the Secondary and Primary values rather than referring to
     * them, so editing those does not carry over here.
     */
    val Doctor = Color(0xFF667EEA)
    val Appointment = Color(0xFF4FD1C5)
}
