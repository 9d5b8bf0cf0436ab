/*
 * Holds everything a profile edit form shows as one immutable value: the text fields, an optional
 * map position, the chosen region, commune and specialty alongside their option lists, the current
 * image URL, and flags for loading, saving, image deletion, errors and dialogs.
 */
package com.lorderio.doctor.ui.screens.profile

import com.lorderio.doctor.data.model.Commune
import com.lorderio.doctor.data.model.Specialty
import com.lorderio.doctor.data.model.Wilaya

/**
 * Every property has a default, so ProfileEditUiState() gives blank text, empty lists, null
 * selections and coordinates, and all flags false; copy() can replace single fields.
 */
data class ProfileEditUiState(
    val firstName: String = "",
    val lastName: String = "",
    val phonePublic: String = "",
    val email: String = "",
    val clinicName: String = "",
    val address: String = "",
    val latitude: Double? = null,
    val longitude: Double? = null,
    val selectedWilaya: Wilaya? = null,
    val selectedCommune: Commune? = null,
    val selectedSpecialty: Specialty? = null,
    val wilayas: List<Wilaya> = emptyList(),
    val communes: List<Commune> = emptyList(),
    val specialties: List<Specialty> = emptyList(),
    val profileImageUrl: String? = null,
    val isLoading: Boolean = false,
    val isSaving: Boolean = false,
    val isDeletingImage: Boolean = false,
    val errorMessage: String? = null,
    val saveSuccess: Boolean = false,
    val showSuccessMessage: Boolean = false,
    val showLocationPicker: Boolean = false,
    val showDeleteImageDialog: Boolean = false
)
