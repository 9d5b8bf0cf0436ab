package com.lorderio.doctor

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class NotificationsAndHelpTest : AppTest() {
    /** The unread dots: clickable marks inside a clickable card. */
    private fun unreadDots() = compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasClickAction()), useUnmergedTree = true)

    @Test
    fun newAppointmentsShowAsNotificationsThatAreMarkedReadAndOpen() {
        val token = signedIn()
        val requested = appointments(token, "requested")
        launch()
        // The bell has no text, so it is found by its description and clicked directly instead of
        // through click.
        compose.onNodeWithContentDescription(string(R.string.notifications)).performClick()
        settle()
        val patient = requested[0]["patient"].asJsonObject["name"].asString
        assertTrue(shows("$patient souhaite un rendez-vous"))
        // Counted, not fixed, so the check holds for any number of notifications; tapping the
        // first dot must clear just that one.
        val unread = unreadDots().fetchSemanticsNodes().size
        unreadDots()[0].performClick()
        settle()
        assertEquals(unread - 1, unreadDots().fetchSemanticsNodes().size)
        click(string(R.string.notif_mark_all_read))
        assertEquals(0, unreadDots().fetchSemanticsNodes().size)
        // Once nothing is unread, the mark-all action is no longer shown.
        assertTrue(!shows(string(R.string.notif_mark_all_read)))
        click("$patient souhaite un rendez-vous")
        assertTrue(shows(string(R.string.appointment_details)))
        assertTrue(shows(requested[0]["reason"].asString))
    }

    @Test
    fun helpOpensFromTheProfileAndBackReturns() {
        signedInOn(R.string.my_profile)
        click(string(R.string.help_support))
        assertTrue(shows(string(R.string.faq_q1)))
        // Back is an icon, so it too is found by its description.
        compose.onNodeWithContentDescription(string(R.string.back)).performClick()
        settle()
        assertTrue(shows(string(R.string.help_support)))
        assertTrue(!shows(string(R.string.faq_q1)))
    }
}
