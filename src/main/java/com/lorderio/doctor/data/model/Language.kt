/*
 * Lists the supported UI languages with their locale codes and native names.
 */
package com.lorderio.doctor.data.model

enum class Language(val code: String, val displayName: String) {
    FRENCH("fr", "Français"),
    ENGLISH("en", "English"),
    ARABIC("ar", "العربية");

    companion object {
        fun fromCode(code: String): Language {
            // Unknown codes fall back to French.
            return entries.find { it.code == code } ?: FRENCH
        }
    }
}
