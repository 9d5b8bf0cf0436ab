/*
 * Maps the zero-based onboarding step index to that step's composable, giving each step fields
 * from the shared UI state and view-model methods as its change callbacks. The returned lambda is
 * meant as AnimatedContent content keyed by step, with AnimatedStepTransition choosing the slide
 * direction from the same index.
 */
package com.lorderio.doctor.ui.screens.onboarding

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue

/**
 * Takes the State holder rather than a plain value, so the lambda reads the state when it composes
 * and picks up later changes to it.
 */
internal fun AnimatedStepContent(
    viewModel: OnboardingViewModel,
    uiStateState: State<OnboardingUiState>
): @Composable AnimatedContentScope.(Int) -> Unit = { step ->
    val uiState by uiStateState
    when (step) {
    // Index 0 shows the first step, 1 the second, and so on.
    0 -> Step1BasicInfo(
        name = uiState.name,
        phonePublic = uiState.phonePublic,
        onNameChange = viewModel::updateName,
        onPhonePublicChange = viewModel::updatePhonePublic
    )
    1 -> Step2ClinicInfo(
        clinicName = uiState.clinicName,
        selectedSpecialty = uiState.selectedSpecialty,
        specialties = uiState.specialties,
        currentLanguage = uiState.currentLanguage,
        onClinicNameChange = viewModel::updateClinicName,
        onSpecialtySelect = viewModel::selectSpecialty
    )
    2 -> Step3Location(
        selectedWilaya = uiState.selectedWilaya,
        selectedCommune = uiState.selectedCommune,
        address = uiState.address,
        wilayas = uiState.wilayas,
        communes = uiState.communes,
        onWilayaSelect = viewModel::selectWilaya,
        onCommuneSelect = viewModel::selectCommune,
        onAddressChange = viewModel::updateAddress
    )
    // The when has no else branch, so a step outside 0 to 3 draws nothing.
    3 -> Step4MapLocation(
        latitude = uiState.latitude,
        longitude = uiState.longitude,
        onLocationChange = viewModel::updateLocation
    )
}
}
