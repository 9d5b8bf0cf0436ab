package com.lorderio.doctor.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Colours are ARGB longs; the leading FF keeps each one fully opaque.
 */
object AppColors {
    // Primary
    val primary = Color(0xFF4FD1C5)
    val primaryDark = Color(0xFF38B2AC)
    val primaryLight = Color(0xFF81E6D9)
    val primaryUltraLight = Color(0xFFB2F5EA)

    // Secondary
    val secondary = Color(0xFF667EEA)

    // Accent
    val accent = Color(0xFFF6AD55)
    val accentLight = Color(0xFFFBD38D)

    // Backgrounds
    val background = Color(0xFFF7FAFC)
    val backgroundLight = Color(0xFFFAFBFC)
    val surface = Color.White
    val cardBackground = Color.White

    // Text colors
    val textPrimary = Color(0xFF2D3748)
    val textSecondary = Color(0xFF718096)
    val textTertiary = Color(0xFFA0AEC0)

    // Feedback colors
    val success = Color(0xFF48BB78)
    val warning = Color(0xFFED8936)
    val error = Color(0xFFF56565)
    val info = Color(0xFF4299E1)

    // Special
    val heartbeat = Color(0xFFE53E3E)
    /**
     * Doctor and Appointment repeat the secondary and primary values rather than referring to
     * them, so editing those does not carry over here.
     */
    val doctor = Color(0xFF667EEA)
    val appointment = Color(0xFF4FD1C5)
}
