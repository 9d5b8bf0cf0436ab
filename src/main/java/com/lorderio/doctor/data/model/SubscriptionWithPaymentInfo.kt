package com.lorderio.doctor.data.model

import com.google.gson.annotations.SerializedName

// Subscription response with payment info
data class SubscriptionWithPaymentInfo(
    val subscription: DoctorSubscription? = null,
    @SerializedName("payment_info") val paymentInfo: PaymentInfo? = null,
    val message: String? = null,
    val data: DoctorSubscription? = null
) {
    // Helper to get subscription from either field
    val activeSubscription: DoctorSubscription?
        get() = subscription ?: data
}
