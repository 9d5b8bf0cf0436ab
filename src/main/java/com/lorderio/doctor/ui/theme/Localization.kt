/*
 * Carries the chosen Language through composition and maps it to a Locale and a layout direction.
 * Content reads LocalAppLanguage only under ProvideAppLanguage. Without a provider it reads
 * French. The string helpers resolve through the current Context, so they follow that Context's
 * resource configuration, not LocalAppLanguage.
 */
package com.lorderio.doctor.ui.theme

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import com.lorderio.doctor.data.model.Language
import java.util.Locale

/**
 * Being static, a new value recomposes the whole provided subtree instead of tracking individual
 * readers. The lambda gives French when no provider sits above.
 */
val LocalAppLanguage = staticCompositionLocalOf<Language> { Language.FRENCH }

/**
 * Converts a Language (domain model) to a java.util.Locale
 */
fun Language.toLocale(): Locale = when (this) {
    Language.FRENCH -> Locale.FRENCH
    Language.ENGLISH -> Locale.ENGLISH
    // Built from the bare code "ar" because Locale offers no Arabic constant.
    Language.ARABIC -> Locale("ar")
}

/**
 * Provide current app language to composition with proper layout direction (RTL for Arabic).
 */
@Composable
fun ProvideAppLanguage(language: Language, content: @Composable () -> Unit) {
    // Only Arabic switches to right-to-left; French and English both get Ltr.
    CompositionLocalProvider(
        LocalAppLanguage provides language,
        LocalLayoutDirection provides if (language == Language.ARABIC) LayoutDirection.Rtl else LayoutDirection.Ltr,
        content = content
    )
}

/**
 * String resource read through LocalContext.
 */
@Composable
fun localizedStringResource(id: Int): String {
    val context: Context = LocalContext.current
    return context.getString(id)
}

@Composable
fun localizedStringResource(id: Int, vararg formatArgs: Any): String {
    val context: Context = LocalContext.current
    // The varargs are spread into getString, which formats them into the resource's format string.
    return context.getString(id, *formatArgs)
}
