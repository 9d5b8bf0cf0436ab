/*
 * Wraps the doctor user returned after a profile update.
 */
package com.lorderio.doctor.data.model

data class UserProfileUpdateResponse(
    val user: DoctorUser
)
