/*
 * Stores the auth token, user id, user name and language code in one private SharedPreferences
 * file, and mirrors the language in a StateFlow so observers see changes without reading storage
 * again. setLanguage writes the preference before pushing the new value; saveLoginData writes the
 * login fields and clearAuthData removes them together.
 */
package com.lorderio.doctor.util

import android.content.Context
import com.lorderio.doctor.data.model.Language
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Login data and the chosen language, kept in the app's SharedPreferences.
 */
@Singleton
class PreferencesManager @Inject constructor(
    @ApplicationContext context: Context
) {
    private val prefs = context.getSharedPreferences("tizi_doctor_prefs", Context.MODE_PRIVATE)

    /**
     * Must stay below prefs: property initializers run in order, and getLanguage reads prefs.
     */
    private val _languageFlow = MutableStateFlow(getLanguage())
    val languageFlow: StateFlow<Language> = _languageFlow.asStateFlow()

    fun getLanguage(): Language = Language.fromCode(prefs.getString(KEY_LANGUAGE, null) ?: "")

    fun setLanguage(language: Language) {
        prefs.edit().putString(KEY_LANGUAGE, language.code).apply()
        _languageFlow.value = language
    }

    fun saveLoginData(token: String, userId: Int, userName: String) {
        prefs.edit()
            .putString(KEY_TOKEN, token)
            .putInt(KEY_USER_ID, userId)
            .putString(KEY_USER_NAME, userName)
            .apply()
    }

    fun clearAuthData() {
        prefs.edit().remove(KEY_TOKEN).remove(KEY_USER_ID).remove(KEY_USER_NAME).apply()
    }

    fun getToken(): String? = prefs.getString(KEY_TOKEN, null)

    /**
     * An empty stored token counts as logged out.
     */
    fun isLoggedIn(): Boolean = !getToken().isNullOrEmpty()

    private companion object {
        const val KEY_TOKEN = "auth_token"
        const val KEY_USER_ID = "user_id"
        const val KEY_USER_NAME = "user_name"
        const val KEY_LANGUAGE = "language"
    }
}
