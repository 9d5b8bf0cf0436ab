/*
 * Holds the registration form's fields, the loaded specialty and wilaya lists, and the loading,
 * error, success and password-visibility flags as one immutable snapshot, from which isFormValid
 * derives whether the form is complete.
 */
package com.lorderio.doctor.ui.screens.auth

import com.lorderio.doctor.data.model.Specialty
import com.lorderio.doctor.data.model.Wilaya

data class RegisterUiState(
    val firstName: String = "",
    val lastName: String = "",
    val phone: String = "",
    val password: String = "",
    val confirmPassword: String = "",
    val selectedSpecialty: Specialty? = null,
    val selectedWilaya: Wilaya? = null,
    val specialties: List<Specialty> = emptyList(),
    val wilayas: List<Wilaya> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingLookups: Boolean = false,
    val errorMessage: String? = null,
    val isSuccess: Boolean = false,
    val showPassword: Boolean = false,
) {
    /**
     * Recomputed on each read; "abcdefgh" with a matching confirmation passes, "abcdefg" (7
     * characters) fails, as does any blank name or phone or a missing specialty or wilaya.
     */
    val isFormValid: Boolean
        get() = firstName.isNotBlank() &&
            lastName.isNotBlank() &&
            phone.isNotBlank() &&
            password.length >= 8 &&
            password == confirmPassword &&
            selectedSpecialty != null &&
            selectedWilaya != null
}
