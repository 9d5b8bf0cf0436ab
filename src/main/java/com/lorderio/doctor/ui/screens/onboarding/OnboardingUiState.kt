/*
 * Holds one immutable snapshot of the doctor onboarding form: the entered fields, the chosen
 * reference items, the lists they are picked from, and the loading, submission and error flags.
 */
package com.lorderio.doctor.ui.screens.onboarding

import com.lorderio.doctor.data.model.Commune
import com.lorderio.doctor.data.model.Language
import com.lorderio.doctor.data.model.Specialty
import com.lorderio.doctor.data.model.Wilaya

/**
 * Defaults describe a fresh form: step 0 of 4, nothing chosen, empty lists, isLoadingData already
 * true while the other flags are false, and French selected; latitude and longitude stay null
 * until set.
 */
data class OnboardingUiState(
    val currentStep: Int = 0,
    val totalSteps: Int = 4,
    // Step 1: Personal Info
    val name: String = "",
    val phonePublic: String = "",
    // Step 2: Professional Info
    val clinicName: String = "",
    val selectedSpecialty: Specialty? = null,
    // Step 3: Location
    val selectedWilaya: Wilaya? = null,
    val selectedCommune: Commune? = null,
    val address: String = "",
    val latitude: Double? = null,
    val longitude: Double? = null,
    // Reference data
    val specialties: List<Specialty> = emptyList(),
    val wilayas: List<Wilaya> = emptyList(),
    val communes: List<Commune> = emptyList(),
    // State
    val isLoading: Boolean = false,
    val isLoadingData: Boolean = true,
    val isSubmitting: Boolean = false,
    val errorMessage: String? = null,
    val onboardingComplete: Boolean = false,
    // Language
    val currentLanguage: Language = Language.FRENCH
)
