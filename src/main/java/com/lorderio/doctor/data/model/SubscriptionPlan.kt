/*
 * Holds a subscription plan's introductory and recurring prices with their currency, read from
 * snake_case JSON.
 */
package com.lorderio.doctor.data.model

import com.google.gson.annotations.SerializedName

data class SubscriptionPlan(
    val name: String,
    @SerializedName("intro_price") val introPrice: Double,
    @SerializedName("recurring_price") val recurringPrice: Double,
    val currency: String
)
