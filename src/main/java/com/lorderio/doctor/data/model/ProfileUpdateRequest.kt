package com.lorderio.doctor.data.model

import com.google.gson.annotations.SerializedName

/**
 * Profile update request body.
 */
data class ProfileUpdateRequest(
    val name: String,
    @SerializedName("phone_public") val phonePublic: String,
    @SerializedName("clinic_name") val clinicName: String,
    @SerializedName("specialty_id") val specialtyId: Int,
    @SerializedName("wilaya_code") val wilayaCode: String,
    @SerializedName("commune_code") val communeCode: String,
    val address: String? = null,
    val lat: Double? = null,
    val lng: Double? = null
)
