/*
 * Holds the doctor profile edit form as one immutable state object in a StateFlow, which the UI
 * observes and changes only through this class's methods. At creation it loads the profile, the
 * wilaya list and the specialty list in order in one coroutine, then loads communes for whichever
 * wilaya the profile holds. Field setters copy single values into the state, and picking a wilaya
 * resets the commune choice and fetches that wilaya's communes. save checks the required fields,
 * then sends them to the repository, and deleteProfileImage removes the picture and clears its
 * URL.
 */
package com.lorderio.doctor.ui.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorderio.doctor.data.model.Commune
import com.lorderio.doctor.data.model.Specialty
import com.lorderio.doctor.data.model.Wilaya
import com.lorderio.doctor.data.repository.DoctorRepository
import com.lorderio.doctor.util.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileEditViewModel @Inject constructor(
    private val repository: DoctorRepository
) : ViewModel() {

    /**
     * Every change goes through update with copy, which retries atomically, so coroutines writing
     * different fields at the same time do not overwrite each other's changes.
     */
    private val _uiState = MutableStateFlow(ProfileEditUiState())
    val uiState: StateFlow<ProfileEditUiState> = _uiState.asStateFlow()

    /**
     * Runs once for each ViewModel instance, so the form is filled before any user edit arrives.
     */
    init {
        loadData()
    }

    private fun loadData() {
        viewModelScope.launch {
            // isLoading stays true across the profile, wilaya and specialty calls and is only
            // cleared after all three return.
            _uiState.update { it.copy(isLoading = true) }

            // Load profile
            when (val profileResult = repository.getProfile()) {
                is Result.Success -> {
                    // Null text fields become empty strings so text inputs and the isBlank checks
                    // in save always see non-null values, while a missing location leaves latitude
                    // and longitude null.
                    val user = profileResult.data
                    _uiState.update {
                        it.copy(
                            firstName = user.firstName ?: "",
                            lastName = user.lastName ?: "",
                            phonePublic = user.phonePublic ?: "",
                            email = user.email ?: "",
                            clinicName = user.clinicName ?: "",
                            address = user.address ?: "",
                            latitude = user.location?.lat,
                            longitude = user.location?.lng,
                            selectedWilaya = user.wilaya,
                            selectedCommune = user.commune,
                            selectedSpecialty = user.specialty,
                            profileImageUrl = user.profileImageUrl
                        )
                    }
                }
                is Result.Error -> {
                    // A failed profile load is recorded, but loading goes on, so the wilaya and
                    // specialty lists can still fill while the form fields keep their defaults.
                    _uiState.update { it.copy(errorMessage = profileResult.message) }
                }
                is Result.Loading -> {}
            }

            // Load wilayas
            when (val wilayasResult = repository.getWilayas()) {
                is Result.Success -> {
                    // Failed wilaya or specialty loads are ignored, leaving those lists as they
                    // were.
                    _uiState.update { it.copy(wilayas = wilayasResult.data) }
                }
                else -> {}
            }

            // Load specialties
            when (val specsResult = repository.getSpecialties()) {
                is Result.Success -> {
                    _uiState.update { it.copy(specialties = specsResult.data) }
                }
                else -> {}
            }

            // Load communes for selected wilaya
            _uiState.value.selectedWilaya?.let { wilaya ->
                loadCommunes(wilaya.code)
            }

            // loadCommunes starts its own coroutine, so isLoading can become false before the
            // commune list arrives.
            _uiState.update { it.copy(isLoading = false) }
        }
    }

    /**
     * Each call runs in a separate coroutine, so several requests can be in flight after quick
     * wilaya changes, and only an answer matching the currently selected wilaya code is kept.
     */
    private fun loadCommunes(wilayaCode: String) {
        viewModelScope.launch {
            when (val result = repository.getCommunes(wilayaCode)) {
                is Result.Success -> {
                    // A late answer for a wilaya that is no longer selected is dropped.
                    _uiState.update { if (it.selectedWilaya?.code == wilayaCode) it.copy(communes = result.data) else it }
                }
                else -> {}
            }
        }
    }

    fun onFirstNameChange(value: String) {
        _uiState.update { it.copy(firstName = value) }
    }

    fun onLastNameChange(value: String) {
        _uiState.update { it.copy(lastName = value) }
    }

    fun onPhonePublicChange(value: String) {
        _uiState.update { it.copy(phonePublic = value) }
    }

    fun onEmailChange(value: String) {
        _uiState.update { it.copy(email = value) }
    }

    fun onClinicNameChange(value: String) {
        _uiState.update { it.copy(clinicName = value) }
    }

    fun onAddressChange(value: String) {
        _uiState.update { it.copy(address = value) }
    }

    fun onWilayaSelect(wilaya: Wilaya) {
        // Commune and commune list are cleared together so a commune from the previous wilaya
        // cannot stay selected and be saved under the new one.
        _uiState.update { it.copy(selectedWilaya = wilaya, selectedCommune = null, communes = emptyList()) }
        loadCommunes(wilaya.code)
    }

    fun onCommuneSelect(commune: Commune) {
        _uiState.update { it.copy(selectedCommune = commune) }
    }

    fun onSpecialtySelect(specialty: Specialty) {
        _uiState.update { it.copy(selectedSpecialty = specialty) }
    }

    fun onLocationChange(lat: Double, lng: Double) {
        _uiState.update { it.copy(latitude = lat, longitude = lng) }
    }

    fun showLocationPicker() {
        _uiState.update { it.copy(showLocationPicker = true) }
    }

    fun hideLocationPicker() {
        _uiState.update { it.copy(showLocationPicker = false) }
    }

    fun save() {
        // The launched request uses this snapshot, so edits made while saving are not sent.
        val state = _uiState.value

        // Checks run in a fixed order and stop at the first failure: with blank names and no
        // wilaya, only the name error is shown.
        if (state.firstName.isBlank() || state.lastName.isBlank()) {
            _uiState.update { it.copy(errorMessage = "error_name_required") }
            return
        }

        if (state.selectedWilaya == null) {
            _uiState.update { it.copy(errorMessage = "error_select_wilaya") }
            return
        }

        if (state.selectedCommune == null) {
            _uiState.update { it.copy(errorMessage = "error_select_commune") }
            return
        }

        if (state.selectedSpecialty == null) {
            _uiState.update { it.copy(errorMessage = "error_select_specialty") }
            return
        }

        viewModelScope.launch {
            // Clears any earlier error so the message shown afterward belongs to this attempt.
            _uiState.update { it.copy(isSaving = true, errorMessage = null) }

            // The two parts are joined with a space and only the outer ends are trimmed, so " Jo"
            // and "Li " give "Jo Li".
            val name = "${state.firstName} ${state.lastName}".trim()
            // A blank phone or clinic name is sent as an empty string, whereas a blank address
            // below is sent as null.
            val phone = state.phonePublic.ifBlank { null } ?: ""
            val clinic = state.clinicName.ifBlank { null } ?: ""
            val specialtyId = state.selectedSpecialty.id
            val wilayaCode = state.selectedWilaya.code
            val communeCode = state.selectedCommune.code
            val address = state.address.ifBlank { null }

            when (val result = repository.updateProfile(
                name = name,
                phonePublic = phone,
                clinicName = clinic,
                specialtyId = specialtyId,
                wilayaCode = wilayaCode,
                communeCode = communeCode,
                address = address,
                latitude = state.latitude,
                longitude = state.longitude
            )) {
                is Result.Success -> {
                    // saveSuccess and showSuccessMessage are only set after the update succeeds.
                    _uiState.update { it.copy(isSaving = false, saveSuccess = true, showSuccessMessage = true) }
                }
                is Result.Error -> {
                    // On failure saveSuccess is left unchanged and the repository message is
                    // shown.
                    _uiState.update { it.copy(isSaving = false, errorMessage = result.message) }
                }
                is Result.Loading -> {}
            }
        }
    }

    /**
     * Clears validation messages and repository messages alike, since both share errorMessage.
     */
    fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    fun showDeleteImageDialog() {
        _uiState.update { it.copy(showDeleteImageDialog = true) }
    }

    fun dismissDeleteImageDialog() {
        _uiState.update { it.copy(showDeleteImageDialog = false) }
    }

    /**
     * The dialog closes as soon as deletion starts, and profileImageUrl is only set to null after
     * the repository reports success, so a failed delete keeps the current image.
     */
    fun deleteProfileImage() {
        viewModelScope.launch {
            _uiState.update { it.copy(isDeletingImage = true, showDeleteImageDialog = false) }

            when (val result = repository.deleteProfileImage()) {
                is Result.Success -> {
                    _uiState.update {
                        it.copy(
                            isDeletingImage = false,
                            profileImageUrl = null
                        )
                    }
                }
                is Result.Error -> {
                    _uiState.update {
                        it.copy(
                            isDeletingImage = false,
                            errorMessage = result.message
                        )
                    }
                }
                is Result.Loading -> {}
            }
        }
    }
}
