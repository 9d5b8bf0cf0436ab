/*
 * Builds one light Material 3 color scheme from AppColors and wraps content in MaterialTheme with
 * it and appTypography. Outside edit mode, it also colors the status bar with the primary color
 * and asks for light icons on it. The window work runs in a SideEffect, so it is applied after
 * composition rather than during it.
 */
package com.lorderio.doctor.ui.theme

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * The secondary and error containers reuse their base colors at 20% and 10% alpha, so they tint
 * over whatever is drawn beneath.
 */
private val LightColorScheme = lightColorScheme(
    primary = AppColors.primary,
    onPrimary = Color.White,
    primaryContainer = AppColors.primaryLight,
    onPrimaryContainer = AppColors.textPrimary,
    secondary = AppColors.secondary,
    onSecondary = Color.White,
    secondaryContainer = AppColors.secondary.copy(alpha = 0.2f),
    onSecondaryContainer = AppColors.textPrimary,
    tertiary = AppColors.accent,
    onTertiary = Color.White,
    tertiaryContainer = AppColors.accentLight,
    onTertiaryContainer = AppColors.textPrimary,
    background = AppColors.background,
    onBackground = AppColors.textPrimary,
    surface = AppColors.surface,
    onSurface = AppColors.textPrimary,
    surfaceVariant = AppColors.backgroundLight,
    onSurfaceVariant = AppColors.textSecondary,
    error = AppColors.error,
    onError = Color.White,
    errorContainer = AppColors.error.copy(alpha = 0.1f),
    onErrorContainer = AppColors.error,
    outline = AppColors.textTertiary,
    outlineVariant = AppColors.textTertiary.copy(alpha = 0.5f),
)

@Composable
fun TiziDoctorTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    val view = LocalView.current
    // Edit mode is a tool preview, where the view's context cannot be assumed to be an Activity,
    // so the window code is skipped.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful composition, so these settings are reapplied each
        // time the theme recomposes.
        SideEffect {
            // The direct cast holds only when the view's context is itself the Activity.
            val window = (view.context as Activity).window
            window.statusBarColor = AppColors.primary.toArgb()
            // False requests light status bar icons, suited to the colored bar set just above.
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = false
        }
    }
    MaterialTheme(
        colorScheme = LightColorScheme,
        typography = appTypography,
        content = content,
    )
}
