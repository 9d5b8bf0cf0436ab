/*
 * Declares the Retrofit endpoints the doctor app calls, grouped into auth, dashboard,
 * appointments, profile, schedules, reviews, subscription and lookups. Every method is a suspend
 * function returning a Retrofit Response, so an HTTP error status arrives as a non-successful
 * Response rather than an exception, while network failures still throw. Paths are relative and
 * resolve against the base URL of whichever Retrofit instance creates this interface. A null query
 * value, such as the default status of getAppointments, is left out of the URL, so that call then
 * requests all appointments the server returns.
 */
package com.lorderio.doctor.data.api

import com.lorderio.doctor.data.model.Appointment
import com.lorderio.doctor.data.model.AppointmentsResponse
import com.lorderio.doctor.data.model.AuthResponse
import com.lorderio.doctor.data.model.CommunesResponse
import com.lorderio.doctor.data.model.DashboardStats
import com.lorderio.doctor.data.model.DoctorSchedule
import com.lorderio.doctor.data.model.DoctorUser
import com.lorderio.doctor.data.model.LanguageUpdateRequest
import com.lorderio.doctor.data.model.LoginRequest
import com.lorderio.doctor.data.model.NotesRequest
import com.lorderio.doctor.data.model.ProfileUpdateRequest
import com.lorderio.doctor.data.model.ProfileUpdateResponse
import com.lorderio.doctor.data.model.RegisterRequest
import com.lorderio.doctor.data.model.ReviewsResponse
import com.lorderio.doctor.data.model.ScheduleUpdateRequest
import com.lorderio.doctor.data.model.ScheduleUpdateResponse
import com.lorderio.doctor.data.model.SpecialtiesResponse
import com.lorderio.doctor.data.model.SubscriptionWithPaymentInfo
import com.lorderio.doctor.data.model.UserProfileUpdateRequest
import com.lorderio.doctor.data.model.UserProfileUpdateResponse
import com.lorderio.doctor.data.model.WilayasResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Doctor App API Service
 * 
 * Handles all doctor-specific API calls including authentication,
 * appointments management, profile updates, and subscription handling.
 */
interface DoctorApiService {
    
    // ==================== Authentication ====================
    
    @POST("auth/login")
    suspend fun login(@Body request: LoginRequest): Response<AuthResponse>
    
    /**
     * Returns the same AuthResponse shape as login, so callers can handle both results with the
     * same code.
     */
    @POST("auth/register")
    suspend fun register(@Body request: RegisterRequest): Response<AuthResponse>
    
    /**
     * Response<Unit> means only the status code is meaningful; any body is discarded.
     */
    @POST("auth/logout")
    suspend fun logout(): Response<Unit>
    
    /**
     * Returns the same DoctorUser model as getProfile on the doctor/profile path.
     */
    @GET("auth/me")
    suspend fun getCurrentUser(): Response<DoctorUser>
    
    /**
     * Account-level update under auth/, separate from updateProfile, which uses its own request
     * and response types.
     */
    @PATCH("auth/profile")
    suspend fun updateUserProfile(
        @Body request: UserProfileUpdateRequest
    ): Response<UserProfileUpdateResponse>
    
    /**
     * Shares UserProfileUpdateResponse with updateUserProfile, so a language change returns the
     * same result shape.
     */
    @PATCH("auth/language")
    suspend fun updateLanguage(
        @Body request: LanguageUpdateRequest
    ): Response<UserProfileUpdateResponse>
    
    // ==================== Dashboard ====================
    
    @GET("doctor/stats")
    suspend fun getDashboardStats(): Response<DashboardStats>
    
    // ==================== Appointments ====================
    
    @GET("doctor/appointments")
    suspend fun getAppointments(
        @Query("status") status: String? = null
    ): Response<AppointmentsResponse>
    
    /**
     * The id is substituted into the path, e.g. id 42 requests doctor/appointments/42.
     */
    @GET("doctor/appointments/{id}")
    suspend fun getAppointment(@Path("id") id: Int): Response<Appointment>
    
    /**
     * Status changes are body-less PATCH calls; the server's reply is parsed as the updated
     * Appointment.
     */
    @PATCH("doctor/appointments/{id}/accept")
    suspend fun acceptAppointment(@Path("id") id: Int): Response<Appointment>
    
    /**
     * Same pattern as acceptAppointment, only the final path segment differs.
     */
    @PATCH("doctor/appointments/{id}/decline")
    suspend fun declineAppointment(@Path("id") id: Int): Response<Appointment>
    
    /**
     * Same body-less PATCH pattern, ending in complete.
     */
    @PATCH("doctor/appointments/{id}/complete")
    suspend fun completeAppointment(@Path("id") id: Int): Response<Appointment>
    
    /**
     * Same body-less PATCH pattern, ending in cancel.
     */
    @PATCH("doctor/appointments/{id}/cancel")
    suspend fun cancelAppointment(@Path("id") id: Int): Response<Appointment>
    
    /**
     * Unlike the status calls, this one carries a JSON body alongside the path id.
     */
    @PATCH("doctor/appointments/{id}/notes")
    suspend fun addNotes(
        @Path("id") id: Int,
        @Body request: NotesRequest
    ): Response<Appointment>
    
    // ==================== Profile ====================
    
    @GET("doctor/profile")
    suspend fun getProfile(): Response<DoctorUser>
    
    /**
     * Shares its path with getProfile and differs only by method, PATCH instead of GET.
     */
    @PATCH("doctor/profile")
    suspend fun updateProfile(@Body request: ProfileUpdateRequest): Response<ProfileUpdateResponse>
    
    @Multipart
    @POST("doctor/profile/image")
    suspend fun uploadProfileImage(@Part image: MultipartBody.Part): Response<DoctorUser>
    
    /**
     * Response<Unit>: success is judged by status only.
     */
    @DELETE("doctor/profile/image")
    suspend fun deleteProfileImage(): Response<Unit>
    
    // ==================== Schedules ====================
    
    @GET("doctor/schedules")
    suspend fun getSchedules(): Response<List<DoctorSchedule>>
    
    /**
     * The whole schedule set goes in one POST body, while getSchedules returns a bare list rather
     * than a wrapper.
     */
    @POST("doctor/schedules")
    suspend fun updateSchedules(@Body request: ScheduleUpdateRequest): Response<ScheduleUpdateResponse>
    
    // ==================== Reviews ====================
    
    @GET("doctor/reviews")
    suspend fun getReviews(): Response<ReviewsResponse>
    
    // ==================== Subscription ====================
    
    @GET("doctor/subscription")
    suspend fun getSubscription(): Response<SubscriptionWithPaymentInfo>
    
    /**
     * Body-less POST; the reply carries both the subscription and its payment details.
     */
    @POST("doctor/subscription/start")
    suspend fun startSubscription(): Response<SubscriptionWithPaymentInfo>
    
    /**
     * Same shape as startSubscription, differing only in the final path segment.
     */
    @POST("doctor/subscription/renew")
    suspend fun renewSubscription(): Response<SubscriptionWithPaymentInfo>
    
    // ==================== Lookups ====================
    
    @GET("lookups/wilayas")
    suspend fun getWilayas(): Response<WilayasResponse>
    
    /**
     * The code is sent as a string query parameter, e.g. "16" becomes
     * lookups/communes?wilaya_code=16.
     */
    @GET("lookups/communes")
    suspend fun getCommunes(@Query("wilaya_code") wilayaCode: String): Response<CommunesResponse>
    
    /**
     * Takes no parameters and always requests the full specialty list.
     */
    @GET("lookups/specialties")
    suspend fun getSpecialties(): Response<SpecialtiesResponse>
}
