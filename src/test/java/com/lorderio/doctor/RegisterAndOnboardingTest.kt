package com.lorderio.doctor

import com.lorderio.doctor.ui.screens.onboarding.OnboardingViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RegisterAndOnboardingTest : AppTest() {
    private fun register(phone: String) {
        launch()
        click("Créer un compte")
        click(string(R.string.create_doctor_account))
        // Submitting the empty form must show the required-field error before anything is filled.
        assertTrue(shows(string(R.string.error_required_field)))
        listOf("Rania", "Saidi", phone, "password123", "password123").forEachIndexed { i, text -> type(i, text) }
        click(string(R.string.specialty)); click("Cardiologie")
        click(string(R.string.wilaya)); click("31 - Oran")
        click(string(R.string.create_doctor_account))
    }

    @Test
    fun registersWithLookupsAndGoesOnToOnboarding() {
        register("0555000000") // the phone of an existing account: refused, the screen stays
        assertTrue(shows("déjà utilisé"))
        // Only field 2, the phone, changes; the other fields keep what register typed.
        type(2, "0661223344")
        click(string(R.string.create_doctor_account))
        assertTrue(shows(string(R.string.complete_profile_message)))
        val me = api("POST", "auth/login", """{"phone":"0661223344","password":"password123"}""")["user"].asJsonObject
        assertEquals("Cardiologie", me["specialty"].asJsonObject["name_fr"].asString)
    }

    @Test
    fun onboardingStepsSaveTheProfileAndOpenTheDashboard() {
        register("0662334455")
        // On the first onboarding step, field 0 is the name; emptied, Next must stay on the step
        // and show the name error.
        type(0, "")
        click(string(R.string.next))
        assertTrue(shows(string(R.string.error_name_required)))
        type(0, "Dr Rania Saidi")
        click(string(R.string.next))
        // Clicking the current specialty opens the choices, and Pédiatrie then replaces
        // Cardiologie.
        click("Cardiologie"); click("Pédiatrie")
        click(string(R.string.next))
        // Next on the place step without a commune must show the commune error.
        click(string(R.string.next))
        assertTrue(shows(string(R.string.error_select_commune)))
        click("31 - Oran"); click("16 - Alger")
        click(string(R.string.select_commune)); click("Hydra")
        click(string(R.string.next))
        // Done without a map point must refuse and show the no-location message.
        click(string(R.string.done))
        assertTrue(shows(string(R.string.no_location_set)))
        // Robolectric has no map to tap, so the point is set on the live view model that a tap
        // would reach.
        viewModel<OnboardingViewModel>().updateLocation(36.75, 3.04) // a tap on the map
        settle()
        click(string(R.string.done))
        assertTrue(shows(string(R.string.pending_appointments)))
        val me = api("GET", "auth/me", token = prefs().getString("auth_token", null))
        assertEquals("Dr Rania Saidi", me["name"].asString)
        assertEquals("Pédiatrie", me["specialty"].asJsonObject["name_fr"].asString)
        assertEquals("1603", me["commune"].asJsonObject["code"].asString)
        assertEquals(36.75, me["location"].asJsonObject["lat"].asDouble, 1e-6)
    }
}
