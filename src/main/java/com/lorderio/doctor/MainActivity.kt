/*
 * Sets up the single activity: it reads the stored language and applies its locale and layout
 * direction to the resources before any UI is composed. It then hosts the Compose navigation graph
 * inside the light app theme. The preferences manager's language flow is collected as state, and
 * when it emits a language other than the one applied at startup the activity is recreated, so
 * onCreate runs again and applies the new locale.
 */
package com.lorderio.doctor

import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import com.lorderio.doctor.data.model.Language
import com.lorderio.doctor.ui.navigation.AppNavGraph
import com.lorderio.doctor.ui.theme.ProvideAppLanguage
import com.lorderio.doctor.ui.theme.TiziDoctorTheme
import com.lorderio.doctor.util.PreferencesManager
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    
    /**
     * Hilt fills this in during super.onCreate, so it must not be read before that call.
     */
    @Inject
    lateinit var preferencesManager: PreferencesManager
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Get saved language preference
        val savedLanguage = preferencesManager.getLanguage()
        
        // Apply saved locale immediately
        updateLocale(savedLanguage)
        
        setContent {
            // Observe language changes and recreate activity when language changes
            val languageState = preferencesManager.languageFlow.collectAsState(initial = savedLanguage)
            
            // Compare against the language applied at startup to detect changes
            LaunchedEffect(languageState.value) {
                // The check is against the startup language, not the previous emission, so the
                // first composition (initial value equals savedLanguage) does not recreate; after
                // recreation the loop ends only if getLanguage returns the newly emitted value.
                if (languageState.value != savedLanguage) {
                    recreate()
                }
            }
            
            // Passes the live flow value, so composables see the new language even before recreate
            // takes effect.
            ProvideAppLanguage(language = languageState.value) {
                // Set app to always use light theme
                TiziDoctorTheme(darkTheme = false) {
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = MaterialTheme.colorScheme.background
                    ) {
                        AppNavGraph(preferencesManager = preferencesManager)
                    }
                }
            }
        }
    }
    
    /**
     * Builds a Locale per enum value (Arabic from the "ar" tag) and writes it both as the JVM
     * default and into this activity's resources, before setContent so the first frame already
     * uses it.
     */
    private fun updateLocale(language: Language) {
        val locale = when (language) {
            Language.FRENCH -> Locale.FRENCH
            Language.ENGLISH -> Locale.ENGLISH
            Language.ARABIC -> Locale("ar")
        }
        
        Locale.setDefault(locale)
        
        // Works on a copy of the current configuration, changing only locale and direction before
        // handing it back.
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        
        // Set layout direction for RTL support (Arabic)
        configuration.setLayoutDirection(locale)
        
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
