package com.lorderio.doctor

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

class StartAndLoginTest : AppTest() {
    @Test
    fun startsOnLoginThenLogsInWithTheRightPasswordOnly() {
        launch()
        assertTrue(shows(string(R.string.login_title)))
        type(0, "0555000000")
        type(1, "wrongpass1")
        click(string(R.string.login_button))
        assertTrue(shows("Identifiants invalides"))
        type(1, "password123")
        click(string(R.string.login_button))
        assertTrue(shows(string(R.string.dashboard_title)))
        // A successful login must save the token in the same prefs that signedIn writes to.
        assertNotNull(prefs().getString("auth_token", null))
    }

    @Test
    fun savedTokenSkipsLogin() {
        signedIn()
        launch()
        assertTrue(!shows(string(R.string.login_title)))
        assertTrue(shows(string(R.string.dashboard_title)))
    }

    @Test
    fun savedArabicStartsRightToLeft() {
        // Saved before launch so the app reads it when it starts.
        prefs().edit().putString("language", "ar").apply()
        launch()
        var direction = 0
        activity { direction = it.resources.configuration.layoutDirection }
        assertEquals(View.LAYOUT_DIRECTION_RTL, direction)
    }
}
