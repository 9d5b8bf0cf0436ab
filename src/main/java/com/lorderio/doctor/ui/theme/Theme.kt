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
 * The container colours with alpha are translucent, so what they show depends on the surface
 * beneath them.
 */
private val LightColorScheme = lightColorScheme(
    primary = AppColors.Primary,
    onPrimary = Color.White,
    primaryContainer = AppColors.PrimaryLight,
    onPrimaryContainer = AppColors.TextPrimary,
    secondary = AppColors.Secondary,
    onSecondary = Color.White,
    secondaryContainer = AppColors.Secondary.copy(alpha = 0.2f),
    onSecondaryContainer = AppColors.TextPrimary,
    tertiary = AppColors.Accent,
    onTertiary = Color.White,
    tertiaryContainer = AppColors.AccentLight,
    onTertiaryContainer = AppColors.TextPrimary,
    background = AppColors.Background,
    onBackground = AppColors.TextPrimary,
    surface = AppColors.Surface,
    onSurface = AppColors.TextPrimary,
    surfaceVariant = AppColors.BackgroundLight,
    onSurfaceVariant = AppColors.TextSecondary,
    error = AppColors.Error,
    onError = Color.White,
    errorContainer = AppColors.Error.copy(alpha = 0.1f),
    onErrorContainer = AppColors.Error,
    outline = AppColors.TextTertiary,
    outlineVariant = AppColors.TextTertiary.copy(alpha = 0.5f),
)

@Composable
fun TiziDoctorTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    val scheme = LightColorScheme
    val view = LocalView.current
    // Previews have no Activity, so window changes are skipped there.
    if (!view.isInEditMode) {
        // SideEffect runs after each successful composition, so the window colours are reapplied
        // on every recomposition.
        SideEffect {
            // The view's context must be the Activity itself; any other context makes this cast
            // throw.
            val window = (view.context as Activity).window
            window.statusBarColor = AppColors.Primary.toArgb()
            // false gives light status bar icons, which stay readable on the teal Primary
            // background.
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = false
        }
    }
    MaterialTheme(
        colorScheme = scheme,
        typography = appTypography,
        content = content,
    )
}
