package com.lorderio.doctor

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ScheduleTest : AppTest() {
    @Test
    fun editsADaysHoursAndSavesThemOnTheServer() {
        val token = signedInOn(R.string.schedule_title)
        click(string(R.string.day_monday))
        type(0, "12:00")
        type(1, "08:00") // closing before opening: cannot be saved
        // The first Save node must be disabled while closing comes before opening.
        compose.onAllNodesWithText(string(R.string.save))[0].assertIsNotEnabled()
        type(0, "08:30")
        type(1, "12:30")
        click(string(R.string.save))
        assertTrue(shows("08:30 - 12:30"))
        val monday = api("GET", "doctor/schedules", token = token)["data"].asJsonArray
            .map { it.asJsonObject }.first { it["weekday"].asInt == 0 }
        assertEquals("08:30", monday["opens_at"].asString.take(5))
        assertEquals("12:30", monday["closes_at"].asString.take(5))
        assertEquals(false, monday["is_closed"].asBoolean)
    }
}
