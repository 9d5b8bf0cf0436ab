package com.lorderio.doctor.data.model

import com.google.gson.annotations.SerializedName

/**
 * One weekday of a doctor's opening hours, as the server stores it. Weekday 0 is Monday.
 */
data class DoctorSchedule(
    val id: Int,
    @SerializedName("doctor_id") val doctorId: Int,
    val weekday: Int,
    @SerializedName("opens_at") val opensAt: String?,
    @SerializedName("closes_at") val closesAt: String?,
    @SerializedName("slot_minutes") val slotMinutes: Int,
    @SerializedName("is_closed") val isClosed: Boolean
)
