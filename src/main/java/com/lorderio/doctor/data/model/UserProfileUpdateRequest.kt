/*
 * Carries an optional name, email and locale for a profile update.
 */
package com.lorderio.doctor.data.model

data class UserProfileUpdateRequest(
    val name: String? = null,
    val email: String? = null,
    val locale: String? = null
)
