/*
 * Wraps every remote call the doctor app makes (authentication, dashboard, appointments, weekly
 * schedules, profile, reviews, subscription and public lookup lists) and turns each reply into a
 * Result of Success or Error with a readable message. Each public method runs its request inside
 * safeApiCall, which moves the work onto the IO dispatcher and turns thrown exceptions into
 * errors. A successful reply is unwrapped, sometimes from a data, schedules, doctor or user field.
 * A failed reply's error body goes through parseError. Login and register also store the returned
 * token and user in the preferences manager, and logout clears them, so that stored state follows
 * the auth calls.
 */
package com.lorderio.doctor.data.repository

import android.content.Context
import android.net.Uri

import com.google.gson.Gson
import com.lorderio.doctor.data.api.DoctorApiService
import com.lorderio.doctor.data.model.Appointment
import com.lorderio.doctor.data.model.AuthResponse
import com.lorderio.doctor.data.model.Commune
import com.lorderio.doctor.data.model.DashboardStats
import com.lorderio.doctor.data.model.DoctorSchedule
import com.lorderio.doctor.data.model.DoctorUser
import com.lorderio.doctor.data.model.ErrorResponse
import com.lorderio.doctor.data.model.LanguageUpdateRequest
import com.lorderio.doctor.data.model.LoginRequest
import com.lorderio.doctor.data.model.NotesRequest
import com.lorderio.doctor.data.model.ProfileUpdateRequest
import com.lorderio.doctor.data.model.Rating
import com.lorderio.doctor.data.model.RegisterRequest
import com.lorderio.doctor.data.model.Review
import com.lorderio.doctor.data.model.ScheduleItem
import com.lorderio.doctor.data.model.ScheduleUpdateRequest
import com.lorderio.doctor.data.model.Specialty
import com.lorderio.doctor.data.model.SubscriptionWithPaymentInfo
import com.lorderio.doctor.data.model.Wilaya
import com.lorderio.doctor.util.PreferencesManager
import com.lorderio.doctor.util.Result

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * One shared instance is injected with the API service and the preferences store. It keeps no
 * state of its own beyond these two, so callers may use it from any coroutine.
 */
@Singleton
class DoctorRepository @Inject constructor(
    private val apiService: DoctorApiService,
    private val preferencesManager: PreferencesManager
) {

    // Auth
    suspend fun login(phone: String, password: String): Result<AuthResponse> {
        // The token, user id and display name are saved before Success is returned, so a caller
        // that sees Success can rely on the stored session already being in place.
        return safeApiCall {
            val response = apiService.login(LoginRequest(phone, password))
            if (response.isSuccessful) {
                // A successful status with a null body is still reported as an error. When there
                // is no error body to read, parseError falls back to its generic message.
                response.body()?.let { body ->
                    // Save auth data
                    preferencesManager.saveLoginData(
                        token = body.token,
                        userId = body.user.id,
                        userName = body.user.nameFr ?: body.user.name ?: ""
                    )
                    Result.Success(body)
                } ?: Result.Error(parseError(response.errorBody()?.string()))
            } else {
                Result.Error(parseError(response.errorBody()?.string()))
            }
        }
    }

    suspend fun register(
        firstName: String,
        lastName: String,
        phone: String,
        password: String,
        specialtyId: Int,
        wilayaCode: String
    ): Result<AuthResponse> {
        return safeApiCall {
            // Trimming only removes outer spaces. First name "Amine" with an empty last name gives
            // "Amine " and is stored as "Amine", while an internal space between two non-empty
            // parts is kept.
            val fullName = "$firstName $lastName".trim()
            // The one combined name is sent as the plain, French and English names, and the Arabic
            // name is sent empty. The password is repeated as its own confirmation, so the
            // server's confirmation check always matches.
            val response = apiService.register(
                RegisterRequest(
                    name = fullName,
                    nameFr = fullName,
                    nameAr = "",
                    nameEn = fullName,
                    phone = phone,
                    password = password,
                    passwordConfirmation = password,
                    specialtyId = specialtyId,
                    wilayaCode = wilayaCode
                )
            )
            if (response.isSuccessful) {
                response.body()?.let { body ->
                    preferencesManager.saveLoginData(
                        token = body.token,
                        userId = body.user.id,
                        userName = body.user.nameFr ?: body.user.name ?: ""
                    )
                    Result.Success(body)
                } ?: Result.Error(parseError(response.errorBody()?.string()))
            } else {
                Result.Error(parseError(response.errorBody()?.string()))
            }
        }
    }

    suspend fun logout(): Result<Unit> {
        // The logout response status is never checked. Any reply that does not throw clears the
        // local auth data and returns Success. If the request throws, safeApiCall returns an Error
        // and the stored session is left in place.
        return safeApiCall {
            apiService.logout()
            preferencesManager.clearAuthData()
            Result.Success(Unit)
        }
    }

    // Dashboard
    suspend fun getDashboardStats(): Result<DashboardStats> {
        return safeApiCall {
            val response = apiService.getDashboardStats()
            // A 404 is treated as "no data yet" rather than a failure. It yields stats of zero
            // counts and a zero rating with zero votes, so the dashboard can still render.
            if (response.isSuccessful) {
                response.body()?.let { Result.Success(it) }
                    ?: Result.Error(parseError(response.errorBody()?.string()))
            } else if (response.code() == 404) {
                // Not found - return empty stats
                Result.Success(DashboardStats(0, 0, 0, Rating(0.0, 0)))
            } else {
                Result.Error(parseError(response.errorBody()?.string()))
            }
        }
    }

    // Appointments
    suspend fun getAppointments(status: String? = null): Result<List<Appointment>> {
        // The optional status is passed straight to the API, and null is forwarded as well. The
        // list is unwrapped from the response's data field.
        return safeApiCall {
            val response = apiService.getAppointments(status)
            if (response.isSuccessful) {
                response.body()?.let { Result.Success(it.data) }
                    ?: Result.Error(parseError(response.errorBody()?.string()))
            } else if (response.code() == 404) {
                // Not found - return empty list
                Result.Success(emptyList())
            } else {
                Result.Error(parseError(response.errorBody()?.string()))
            }
        }
    }

    /**
     * Unlike the list call, a 404 here is not special-cased and comes back as a parsed error.
     */
    suspend fun getAppointment(id: Int): Result<Appointment> {
        return safeApiCall {
            val response = apiService.getAppointment(id)
            if (response.isSuccessful) {
                response.body()?.let { Result.Success(it) }
                    ?: Result.Error(parseError(response.errorBody()?.string()))
            } else {
                Result.Error(parseError(response.errorBody()?.string()))
            }
        }
    }

    /**
     * Accept, decline, complete and cancel all share one shape. They send the action for one id
     * and return the appointment object the server sends back, so the caller can replace its local
     * copy with it.
     */
    suspend fun acceptAppointment(id: Int): Result<Appointment> {
        return safeApiCall {
            val response = apiService.acceptAppointment(id)
            if (response.isSuccessful) {
                response.body()?.let { Result.Success(it) }
                    ?: Result.Error(parseError(response.errorBody()?.string()))
            } else {
                Result.Error(parseError(response.errorBody()?.string()))
            }
        }
    }

    suspend fun declineAppointment(id: Int): Result<Appointment> {
        return safeApiCall {
            val response = apiService.declineAppointment(id)
            if (response.isSuccessful) {
                response.body()?.let { Result.Success(it) }
                    ?: Result.Error(parseError(response.errorBody()?.string()))
            } else {
                Result.Error(parseError(response.errorBody()?.string()))
            }
        }
    }

    suspend fun completeAppointment(id: Int): Result<Appointment> {
        return safeApiCall {
            val response = apiService.completeAppointment(id)
            if (response.isSuccessful) {
                response.body()?.let { Result.Success(it) }
                    ?: Result.Error(parseError(response.errorBody()?.string()))
            } else {
                Result.Error(parseError(response.errorBody()?.string()))
            }
        }
    }

    suspend fun cancelAppointment(id: Int): Result<Appointment> {
        return safeApiCall {
            val response = apiService.cancelAppointment(id)
            if (response.isSuccessful) {
                response.body()?.let { Result.Success(it) }
                    ?: Result.Error(parseError(response.errorBody()?.string()))
            } else {
                Result.Error(parseError(response.errorBody()?.string()))
            }
        }
    }

    suspend fun addNotes(appointmentId: Int, notes: String): Result<Appointment> {
        return safeApiCall {
            // The note text is wrapped in a NotesRequest body. An empty string is sent as it is,
            // without any check.
            val response = apiService.addNotes(appointmentId, NotesRequest(notes))
            if (response.isSuccessful) {
                response.body()?.let { Result.Success(it) }
                    ?: Result.Error(parseError(response.errorBody()?.string()))
            } else {
                Result.Error(parseError(response.errorBody()?.string()))
            }
        }
    }

    // Schedules
    suspend fun getSchedules(): Result<List<DoctorSchedule>> {
        return safeApiCall {
            val response = apiService.getSchedules()
            if (response.isSuccessful) {
                // The schedule list is the response body itself, not a data field inside it.
                response.body()?.let { Result.Success(it) }
                    ?: Result.Error(parseError(response.errorBody()?.string()))
            } else if (response.code() == 404) {
                // Not found - return empty schedules
                Result.Success(emptyList())
            } else {
                Result.Error(parseError(response.errorBody()?.string()))
            }
        }
    }

    suspend fun updateSchedule(
        weekday: Int,
        opensAt: String,
        closesAt: String,
        slotMinutes: Int,
        isClosed: Boolean
    ): Result<DoctorSchedule> {
        return safeApiCall {
            // For a closed day the opening and closing times are sent as null, whatever strings
            // were passed in, but slotMinutes is still sent. For example, weekday 5 with isClosed
            // true goes out with null times and the given slot length.
            val schedule = ScheduleItem(
                weekday = weekday,
                opensAt = if (isClosed) null else opensAt,
                closesAt = if (isClosed) null else closesAt,
                slotMinutes = slotMinutes,
                isClosed = isClosed
            )
            // Only the one edited day is sent, as a single-element list. The other weekdays are
            // not part of this request.
            val response = apiService.updateSchedules(
                ScheduleUpdateRequest(schedules = listOf(schedule))
            )
            if (response.isSuccessful) {
                // The reply may contain several days, so the entry whose weekday matches the
                // request is picked. If no entry matches, or the list is null, the result is an
                // Error carrying the generic message.
                response.body()?.schedules?.find { it.weekday == weekday }
                    ?.let { Result.Success(it) }
                    ?: Result.Error(parseError(response.errorBody()?.string()))
            } else {
                Result.Error(parseError(response.errorBody()?.string()))
            }
        }
    }

    // Profile
    suspend fun getProfile(): Result<DoctorUser> {
        return safeApiCall {
            val response = apiService.getProfile()
            if (response.isSuccessful) {
                response.body()?.let { Result.Success(it) }
                    ?: Result.Error(parseError(response.errorBody()?.string()))
            } else if (response.code() == 404) {
                Result.Error("Profile not found")
            } else {
                Result.Error(parseError(response.errorBody()?.string()))
            }
        }
    }

    suspend fun updateProfile(
        name: String,
        phonePublic: String,
        clinicName: String,
        specialtyId: Int,
        wilayaCode: String,
        communeCode: String,
        address: String?,
        latitude: Double?,
        longitude: Double?
    ): Result<DoctorUser> {
        return safeApiCall {
            val response = apiService.updateProfile(
                ProfileUpdateRequest(
                    name = name,
                    phonePublic = phonePublic,
                    clinicName = clinicName,
                    specialtyId = specialtyId,
                    wilayaCode = wilayaCode,
                    communeCode = communeCode,
                    address = address?.ifEmpty { null },
                    lat = latitude,
                    lng = longitude
                )
            )
            if (response.isSuccessful) {
                // The updated profile is read from the response's doctor field. A reply without
                // that field is an Error.
                response.body()?.doctor?.let { Result.Success(it) }
                    ?: Result.Error(parseError(response.errorBody()?.string()))
            } else {
                Result.Error(parseError(response.errorBody()?.string()))
            }
        }
    }

    suspend fun uploadProfileImage(imageUri: Uri, context: Context): Result<DoctorUser> {
        return safeApiCall {
            // This inner try gives file-reading and upload failures the more specific fallback
            // text "Failed to upload image" before safeApiCall's generic handler would see them.
            try {
                val contentResolver = context.contentResolver
                // The whole image is read into memory, and the stream is closed by use. A null
                // stream from the content resolver leaves bytes null.
                val bytes = contentResolver.openInputStream(imageUri)?.use { it.readBytes() }

                if (bytes == null) {
                    // The labeled return leaves only the lambda, handing this Error to safeApiCall
                    // as the call's result.
                    return@safeApiCall Result.Error("Failed to read image")
                }

                val requestBody = bytes.toRequestBody("image/*".toMediaType())
                val filePart = MultipartBody.Part.createFormData(
                    "image",
                    "profile_image.jpg",
                    requestBody
                )

                val response = apiService.uploadProfileImage(filePart)
                if (response.isSuccessful) {
                    response.body()?.let { Result.Success(it) }
                        ?: Result.Error(parseError(response.errorBody()?.string()))
                } else {
                    Result.Error(parseError(response.errorBody()?.string()))
                }
            } catch (e: Exception) {
                Result.Error(e.message ?: "Failed to upload image")
            }
        }
    }

    suspend fun deleteProfileImage(): Result<Unit> {
        return safeApiCall {
            val response = apiService.deleteProfileImage()
            // Only the status matters here, and any body in the reply is ignored.
            if (response.isSuccessful) {
                Result.Success(Unit)
            } else {
                Result.Error(parseError(response.errorBody()?.string()))
            }
        }
    }

    suspend fun updateLanguage(locale: String): Result<DoctorUser> {
        return safeApiCall {
            // The locale string is sent as it is. The refreshed user is then taken from the
            // reply's user field.
            val response = apiService.updateLanguage(LanguageUpdateRequest(locale))
            if (response.isSuccessful) {
                response.body()?.user?.let { Result.Success(it) }
                    ?: Result.Error(parseError(response.errorBody()?.string()))
            } else {
                Result.Error(parseError(response.errorBody()?.string()))
            }
        }
    }

    // Reviews
    suspend fun getReviews(): Result<List<Review>> {
        return safeApiCall {
            val response = apiService.getReviews()
            if (response.isSuccessful) {
                // Reviews, specialties, wilayas and communes all come wrapped in a data field.
                // None of them special-case 404, so a missing resource comes back as a parsed
                // error.
                response.body()?.let { Result.Success(it.data) }
                    ?: Result.Error(parseError(response.errorBody()?.string()))
            } else {
                Result.Error(parseError(response.errorBody()?.string()))
            }
        }
    }

    // Subscription
    suspend fun getSubscription(): Result<SubscriptionWithPaymentInfo> {
        return safeApiCall {
            val response = apiService.getSubscription()
            if (response.isSuccessful) {
                response.body()?.let { Result.Success(it) }
                    ?: Result.Error(parseError(response.errorBody()?.string()))
            } else {
                Result.Error(parseError(response.errorBody()?.string()))
            }
        }
    }

    suspend fun startSubscription(): Result<SubscriptionWithPaymentInfo> {
        return safeApiCall {
            val response = apiService.startSubscription()
            if (response.isSuccessful) {
                response.body()?.let { Result.Success(it) }
                    ?: Result.Error(parseError(response.errorBody()?.string()))
            } else {
                Result.Error(parseError(response.errorBody()?.string()))
            }
        }
    }

    suspend fun renewSubscription(): Result<SubscriptionWithPaymentInfo> {
        return safeApiCall {
            val response = apiService.renewSubscription()
            if (response.isSuccessful) {
                response.body()?.let { Result.Success(it) }
                    ?: Result.Error(parseError(response.errorBody()?.string()))
            } else {
                Result.Error(parseError(response.errorBody()?.string()))
            }
        }
    }

    // Public data
    suspend fun getSpecialties(): Result<List<Specialty>> {
        return safeApiCall {
            val response = apiService.getSpecialties()
            if (response.isSuccessful) {
                response.body()?.let { Result.Success(it.data) }
                    ?: Result.Error(parseError(response.errorBody()?.string()))
            } else {
                Result.Error(parseError(response.errorBody()?.string()))
            }
        }
    }

    suspend fun getWilayas(): Result<List<Wilaya>> {
        return safeApiCall {
            val response = apiService.getWilayas()
            if (response.isSuccessful) {
                response.body()?.let { Result.Success(it.data) }
                    ?: Result.Error(parseError(response.errorBody()?.string()))
            } else {
                Result.Error(parseError(response.errorBody()?.string()))
            }
        }
    }

    suspend fun getCommunes(wilayaCode: String): Result<List<Commune>> {
        return safeApiCall {
            // Communes are filtered on the server by the given wilaya code, so the caller must
            // already know the chosen wilaya.
            val response = apiService.getCommunes(wilayaCode)
            if (response.isSuccessful) {
                response.body()?.let { Result.Success(it.data) }
                    ?: Result.Error(parseError(response.errorBody()?.string()))
            } else {
                Result.Error(parseError(response.errorBody()?.string()))
            }
        }
    }

    // Helper functions
    private suspend fun <T> safeApiCall(call: suspend () -> Result<T>): Result<T> {
        // Every repository lambda, including the preference writes in login, register and logout,
        // runs on the IO dispatcher. Any Exception thrown inside becomes an Error with its
        // message, or with "An error occurred" when the message is null.
        return withContext(Dispatchers.IO) {
            try {
                call()
            } catch (e: Exception) {
                Result.Error(e.message ?: "An error occurred")
            }
        }
    }

    private fun parseError(errorBody: String?): String {
        return try {
            // Null and empty bodies skip JSON parsing and give the generic text straight away.
            if (errorBody.isNullOrEmpty()) {
                "An error occurred"
            } else {
                // A new Gson instance parses the body on each call. The message prefers firstError
                // and falls back to message, and any parse failure, such as a non-JSON body, is
                // caught below and gives the generic text.
                val error = Gson().fromJson(errorBody, ErrorResponse::class.java)
                error.firstError ?: error.message
            }
        } catch (e: Exception) {
            "An error occurred"
        }
    }
}
