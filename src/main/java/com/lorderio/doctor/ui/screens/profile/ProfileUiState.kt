/*
 * Holds one snapshot of the profile screen: the doctor, subscription, reviews, chosen language,
 * three loading flags, an optional error message, and the logout dialog and success flags.
 */
package com.lorderio.doctor.ui.screens.profile

import com.lorderio.doctor.data.model.DoctorSubscription
import com.lorderio.doctor.data.model.DoctorUser
import com.lorderio.doctor.data.model.Language
import com.lorderio.doctor.data.model.Review

/**
 * The defaults describe the screen before any data arrives: no doctor, subscription or reviews,
 * French selected, nothing loading, and no error.
 */
data class ProfileUiState(
    val doctor: DoctorUser? = null,
    val subscription: DoctorSubscription? = null,
    val reviews: List<Review> = emptyList(),
    val selectedLanguage: Language = Language.FRENCH,
    val isLoading: Boolean = false,
    val isLoadingSubscription: Boolean = false,
    val isUploadingImage: Boolean = false,
    val errorMessage: String? = null,
    val showLogoutDialog: Boolean = false,
    val logoutSuccess: Boolean = false
)
