/*
 * Holds three optional instruction strings, used as the instructions field of PaymentInfo.
 */
package com.lorderio.doctor.data.model

data class PaymentInstructions(
    val fr: String? = null,
    val ar: String? = null,
    val en: String? = null
)
