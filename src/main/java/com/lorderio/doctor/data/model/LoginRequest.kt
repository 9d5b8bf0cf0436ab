package com.lorderio.doctor.data.model

import com.google.gson.annotations.SerializedName

/**
 * Login request body.
 */
data class LoginRequest(
    val phone: String,
    val password: String,
    @SerializedName("device_name") val deviceName: String = "Android Doctor App"
)
