/*
 * Pairs a doctor user with the token from an authentication response.
 */
package com.lorderio.doctor.data.model

data class AuthResponse(
    val user: DoctorUser,
    val token: String
)
