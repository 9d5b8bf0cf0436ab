/*
 * Lists the appointment states with their wire strings, which Gson matches through SerializedName
 * and which value repeats, and maps each state to a display key.
 */
package com.lorderio.doctor.data.model

import com.google.gson.annotations.SerializedName

enum class AppointmentStatus(val value: String) {
    @SerializedName("requested")
    REQUESTED("requested"),

    @SerializedName("accepted")
    ACCEPTED("accepted"),

    @SerializedName("declined")
    DECLINED("declined"),

    @SerializedName("expired")
    EXPIRED("expired"),

    @SerializedName("cancelled_by_patient")
    CANCELLED_BY_PATIENT("cancelled_by_patient"),

    @SerializedName("cancelled_by_doctor")
    CANCELLED_BY_DOCTOR("cancelled_by_doctor"),

    @SerializedName("completed")
    COMPLETED("completed");

    /**
     * Several states share a key: expired and both cancellation kinds map to status_cancelled,
     * requested shows as pending, and accepted shows as confirmed.
     */
    val displayNameKey: String
        get() = when (this) {
            REQUESTED -> "status_pending"
            ACCEPTED -> "status_confirmed"
            DECLINED -> "status_declined"
            EXPIRED -> "status_cancelled"
            CANCELLED_BY_PATIENT -> "status_cancelled"
            CANCELLED_BY_DOCTOR -> "status_cancelled"
            COMPLETED -> "status_completed"
        }
}
