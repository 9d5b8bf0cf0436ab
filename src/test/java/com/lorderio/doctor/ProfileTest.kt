package com.lorderio.doctor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performClick
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ProfileTest : AppTest() {
    @Test
    fun showsReviewsUploadsAnImageAndLogsOut() {
        val token = signedInOn(R.string.my_profile)
        val review = api("GET", "doctor/reviews", token = token)["data"].asJsonArray[0].asJsonObject
        assertTrue(shows(review["comment"].asString))
        val image = Uri.parse("content://photos/1")
        // Registered before the result is delivered, so the app can open the URI when it uploads.
        activity { shadowOf(it.contentResolver).registerInputStream(image, byteArrayOf(1, 2, 3).inputStream()) }
        // Relies on the camera button being the first clickable node on the profile screen.
        compose.onAllNodes(hasClickAction())[0].performClick() // the camera button on the photo
        settle()
        activity {
            // The app must have asked for content for a result; receiveResult hands it the URI as
            // a device picker would.
            val request = shadowOf(it).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
            shadowOf(it).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(image))
        }
        settle()
        assertTrue(api("GET", "auth/me", token = token)["profile_image"].asString.isNotEmpty())
        click(string(R.string.logout))
        click(string(R.string.yes))
        assertTrue(shows(string(R.string.login_title)))
        // Logging out must also clear the saved token, not only change the screen.
        assertNull(prefs().getString("auth_token", null))
    }

    @Test
    fun switchingLanguageRestartsInEnglishThenArabicRightToLeft() {
        val token = signedInOn(R.string.my_profile)
        click(string(R.string.language_english))
        settle()
        // From here the screen shows English strings, so the test matches literal English text.
        assertTrue(shows("Dashboard"))
        assertEquals("en", api("GET", "auth/me", token = token)["locale"].asString)
        click("My profile")
        click(string(R.string.language_arabic))
        settle()
        var direction = 0
        // onActivity's block returns nothing, so the value is copied out into a local.
        activity { direction = it.resources.configuration.layoutDirection }
        assertEquals(View.LAYOUT_DIRECTION_RTL, direction)
    }

    @Test
    fun editRefusesAnEmptyNameThenSavesFieldsPlaceAndMapPoint() {
        val token = signedInOn(R.string.my_profile)
        // Uploaded outside the app so there is an image to delete; the response is only closed.
        val image = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("image", "a.jpg", byteArrayOf(1, 2).toRequestBody("image/jpeg".toMediaType())).build()
        OkHttpClient().newCall(Request.Builder().url(baseUrl + "doctor/profile/image")
            .header("Authorization", "Bearer $token").post(image).build()).execute().close()
        click(string(R.string.edit_profile))
        click(string(R.string.delete))
        click(string(R.string.yes))
        assertTrue(api("GET", "auth/me", token = token)["profile_image"].isJsonNull)
        // Emptying field 0 must block saving and show the name error.
        type(0, "")
        click(string(R.string.save_changes))
        assertTrue(shows(string(R.string.error_name_required)))
        // The stored name keeps the family name given at sign-up, so field 0 holds only the first
        // name.
        type(0, "Samir")
        // Each pair first clicks the shown value to open its choices, then picks the new one.
        click("Médecine générale"); click("Dermatologie")
        click("Alger"); click("Oran")
        click(string(R.string.select_commune)); click("Bir El Djir")
        // No tap is made on the map, so the stored point is whatever the picker starts at, checked
        // below to four decimals.
        click(string(R.string.set_location))
        click(string(R.string.confirm_location))
        click(string(R.string.save_changes))
        // Saving returns to the profile, which is recognised by its reviews heading.
        assertTrue(shows(string(R.string.my_reviews)))
        assertTrue(shows("Dermatologie")) // the profile reloads when shown again
        val me = api("GET", "auth/me", token = token)
        assertEquals("Samir Haddad", me["name"].asString)
        assertEquals(4, me["specialty"].asJsonObject["id"].asInt)
        assertEquals("3102", me["commune"].asJsonObject["code"].asString)
        assertEquals(36.7538, me["location"].asJsonObject["lat"].asDouble, 1e-4)
    }
}
