/*
 * Describes one weekday's hours and slot length; opening and closing times may be null.
 */
package com.lorderio.doctor.data.model

import com.google.gson.annotations.SerializedName

data class ScheduleItem(
    val weekday: Int,
    @SerializedName("opens_at") val opensAt: String?,
    @SerializedName("closes_at") val closesAt: String?,
    @SerializedName("slot_minutes") val slotMinutes: Int,
    @SerializedName("is_closed") val isClosed: Boolean
)
