/*
 * Carries the doctor sign-up body; Gson sends each field under its SerializedName key instead of
 * the Kotlin name.
 */
package com.lorderio.doctor.data.model

import com.google.gson.annotations.SerializedName

data class RegisterRequest(
    val role: String = "doctor",
    val name: String,
    @SerializedName("name_fr") val nameFr: String,
    @SerializedName("name_ar") val nameAr: String,
    @SerializedName("name_en") val nameEn: String,
    val phone: String,
    val password: String,
    @SerializedName("password_confirmation") val passwordConfirmation: String,
    @SerializedName("specialty_id") val specialtyId: Int,
    @SerializedName("wilaya_code") val wilayaCode: String,
    @SerializedName("device_name") val deviceName: String = "Android Doctor App"
)
