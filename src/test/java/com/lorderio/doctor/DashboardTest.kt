package com.lorderio.doctor

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class DashboardTest : AppTest() {
    @Test
    fun showsStatsAndPendingThenActivatesTheSubscriptionThroughWhatsApp() {
        val token = signedIn()
        val pending = appointments(token, "requested")
        // Here hold comes before launchGated, so the dashboard's first requests wait at the gate
        // and the indicator can be seen right after launch.
        hold()
        launchGated()
        assertTrue(loading()) // until the requests are answered
        release()
        assertTrue(!loading())
        assertTrue(shows(pending[0]["patient"].asJsonObject["name"].asString))
        assertTrue(shows(string(R.string.subscription_required)))
        click(string(R.string.activate_subscription))
        assertTrue(shows("+213555000111"))
        click(string(R.string.open_whatsapp))
        val intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://wa.me/213555000111", intent.dataString)
        assertTrue(shows(string(R.string.subscription_pending_title)))
        assertEquals("pending", api("GET", "doctor/subscription", token = token)["subscription"].asJsonObject["status"].asString)
        click(string(R.string.contact_admin))
        assertTrue(shows(string(R.string.open_whatsapp)))
        click(string(R.string.close))
        click(string(R.string.view_all_appointments))
        assertTrue(shows(string(R.string.filter_confirmed)))
    }
}
