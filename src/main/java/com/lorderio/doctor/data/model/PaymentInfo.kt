package com.lorderio.doctor.data.model

import com.google.gson.annotations.SerializedName

/**
 * Payment / WhatsApp configuration response.
 */
data class PaymentInfo(
    @SerializedName("whatsapp_number") val whatsappNumber: String? = null,
    @SerializedName("whatsapp_link") val whatsappLink: String? = null,
    val instructions: PaymentInstructions? = null
) {
    /** Whether a WhatsApp number is set */
    fun isValid(): Boolean {
        // Only the number is checked: an empty string counts as unset, and a null link still
        // passes.
        return !whatsappNumber.isNullOrEmpty()
    }
}
