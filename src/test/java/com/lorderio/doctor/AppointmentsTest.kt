package com.lorderio.doctor

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AppointmentsTest : AppTest() {
    @Test
    fun acceptingMovesToUpcomingAndDecliningRemoves() {
        val token = signedIn()
        // launchGated settles with the gate still open, so the dashboard's own requests finish;
        // only after hold do the list's requests wait at the gate.
        launchGated()
        hold()
        click(string(R.string.view_all_appointments))
        assertTrue(loading()) // until all three lists are answered
        release()
        // Read after release so the list matches the screen. Destructuring needs at least two
        // requested items. The first one is expected to hold the top Accept button, which the next
        // click hits.
        val (first, second) = appointments(token, "requested")
        assertTrue(shows("${string(R.string.filter_pending)} (2)"))
        assertTrue(shows(first["patient"].asJsonObject["name"].asString))
        click(string(R.string.accept))
        assertTrue(shows("${string(R.string.filter_pending)} (1)"))
        // Confirmed becomes 2, so the test expects the fresh doctor to start with one accepted
        // appointment besides the one just accepted.
        assertTrue(shows("${string(R.string.filter_confirmed)} (2)"))
        // With the first request gone, the only Decline button left belongs to the second one.
        click(string(R.string.decline))
        assertTrue(shows("${string(R.string.filter_pending)} (0)"))
        assertEquals("accepted", api("GET", "doctor/appointments/${first["id"]}", token = token)["status"].asString)
        assertEquals("declined", api("GET", "doctor/appointments/${second["id"]}", token = token)["status"].asString)
    }

    @Test
    fun detailDialsTextsSavesNotesAndCompletes() {
        val token = signedInOn(R.string.view_all_appointments)
        val accepted = appointments(token, "accepted")[0]
        val patient = accepted["patient"].asJsonObject
        click(string(R.string.filter_confirmed))
        click(patient["name"].asString)
        assertTrue(shows(string(R.string.appointment_details)))
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        click(string(R.string.call))
        // nextStartedActivity takes the oldest recorded intent, so each check reads the one
        // started by the click just before it.
        app.nextStartedActivity.let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("tel:${patient["phone"].asString}", it.dataString) }
        click(string(R.string.sms))
        assertEquals("sms:${patient["phone"].asString}", app.nextStartedActivity.dataString)
        type(0, "Tension à contrôler")
        click(string(R.string.save))
        click(string(R.string.complete))
        click(string(R.string.yes))
        // Back from the detail returns to the list; the filter count of 2 means one completed
        // appointment besides this one.
        activity { it.onBackPressedDispatcher.onBackPressed() }
        settle()
        click("${string(R.string.filter_completed)} (2)") // the list reloads when shown again
        assertTrue(shows(patient["name"].asString))
        val stored = api("GET", "doctor/appointments/${accepted["id"]}", token = token)
        assertEquals("Tension à contrôler", stored["notes"].asString)
        assertEquals("completed", stored["status"].asString)
    }
}
