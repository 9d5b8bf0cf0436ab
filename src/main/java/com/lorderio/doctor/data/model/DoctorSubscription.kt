package com.lorderio.doctor.data.model

import com.google.gson.annotations.SerializedName

/**
 * A doctor's subscription; status is "pending" until an admin confirms the payment, then "active".
 */
data class DoctorSubscription(
    val id: Int,
    val status: String,
    val plan: SubscriptionPlan? = null,
    @SerializedName("starts_at") val startsAt: String? = null,
    @SerializedName("ends_at") val endsAt: String? = null,
    @SerializedName("days_remaining") val daysRemaining: Int? = null
) {
    val isActive: Boolean
        get() = status == "active"
}
