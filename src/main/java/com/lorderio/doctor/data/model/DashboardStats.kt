/*
 * Holds dashboard counters from JSON plus an optional rating, exposing its average and count.
 */
package com.lorderio.doctor.data.model

import com.google.gson.annotations.SerializedName

data class DashboardStats(
    @SerializedName("appointments_today")
    val appointmentsToday: Int,
    @SerializedName("pending_requests")
    val pendingRequests: Int,
    @SerializedName("completed_this_month")
    val completedThisMonth: Int,
    val rating: Rating? = null
) {
    /**
     * Both accessors read zero when rating is absent, so callers need no null checks.
     */
    val ratingAverage: Double
        get() = rating?.average ?: 0.0

    val ratingCount: Int
        get() = rating?.count ?: 0
}
