package com.lorderio.doctor.ui.screens.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorderio.doctor.R
import com.lorderio.doctor.data.model.Commune
import com.lorderio.doctor.data.model.Specialty
import com.lorderio.doctor.data.model.Wilaya
import com.lorderio.doctor.data.repository.DoctorRepository
import com.lorderio.doctor.util.PreferencesManager
import com.lorderio.doctor.util.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * errorMessage holds either a server message or a string resource id turned into text by the
 * screen; validation errors are stored as "@<id>" so the view model needs no Context.
 */
@HiltViewModel
class OnboardingViewModel @Inject constructor(
    private val repository: DoctorRepository,
    private val preferencesManager: PreferencesManager
) : ViewModel() {
    private val _uiState = MutableStateFlow(OnboardingUiState(currentLanguage = preferencesManager.getLanguage()))
    val uiState: StateFlow<OnboardingUiState> = _uiState.asStateFlow()

    init {
        loadData()
    }

    private fun loadData() {
        viewModelScope.launch {
            val profile = async { repository.getProfile() }
            val specialties = async { repository.getSpecialties() }
            val wilayas = async { repository.getWilayas() }
            val s = specialties.await()
            val w = wilayas.await()
            val user = (profile.await() as? Result.Success)?.data
            _uiState.update { st ->
                st.copy(
                    isLoadingData = false,
                    specialties = (s as? Result.Success)?.data ?: st.specialties,
                    wilayas = (w as? Result.Success)?.data ?: st.wilayas,
                    errorMessage = (s as? Result.Error)?.message ?: (w as? Result.Error)?.message,
                    name = user?.displayName(st.currentLanguage)?.takeIf { it.isNotBlank() } ?: st.name,
                    phonePublic = user?.phonePublic ?: user?.phone ?: st.phonePublic,
                    clinicName = user?.clinicName ?: st.clinicName,
                    selectedSpecialty = user?.specialty ?: st.selectedSpecialty,
                    selectedWilaya = user?.wilaya ?: st.selectedWilaya,
                    selectedCommune = user?.commune ?: st.selectedCommune,
                    address = user?.address ?: st.address,
                    latitude = user?.location?.lat ?: st.latitude,
                    longitude = user?.location?.lng ?: st.longitude
                )
            }
            user?.wilaya?.let { loadCommunes(it.code) }
        }
    }

    private fun loadCommunes(wilayaCode: String) {
        viewModelScope.launch {
            val result = repository.getCommunes(wilayaCode)
            // A late answer for a wilaya that is no longer selected is dropped.
            if (result is Result.Success && _uiState.value.selectedWilaya?.code == wilayaCode) {
                _uiState.update { it.copy(communes = result.data) }
            }
        }
    }

    fun updateName(value: String) = _uiState.update { it.copy(name = value) }
    fun updatePhonePublic(value: String) = _uiState.update { it.copy(phonePublic = value) }
    fun updateClinicName(value: String) = _uiState.update { it.copy(clinicName = value) }
    fun selectSpecialty(specialty: Specialty) = _uiState.update { it.copy(selectedSpecialty = specialty, errorMessage = null) }
    fun selectCommune(commune: Commune) = _uiState.update { it.copy(selectedCommune = commune, errorMessage = null) }
    fun updateAddress(value: String) = _uiState.update { it.copy(address = value) }
    fun updateLocation(lat: Double, lng: Double) = _uiState.update { it.copy(latitude = lat, longitude = lng, errorMessage = null) }
    fun dismissError() = _uiState.update { it.copy(errorMessage = null) }

    fun selectWilaya(wilaya: Wilaya) {
        if (_uiState.value.selectedWilaya?.code == wilaya.code) return
        _uiState.update { it.copy(selectedWilaya = wilaya, selectedCommune = null, communes = emptyList(), errorMessage = null) }
        loadCommunes(wilaya.code)
    }

    fun previousStep() = _uiState.update { if (it.currentStep > 0) it.copy(currentStep = it.currentStep - 1, errorMessage = null) else it }

    fun nextStep() {
        val s = _uiState.value
        if (s.isSubmitting) return
        val error = when (s.currentStep) {
            0 -> if (s.name.isBlank()) R.string.error_name_required else null
            1 -> if (s.selectedSpecialty == null) R.string.error_select_specialty else null
            2 -> if (s.selectedWilaya == null) R.string.error_select_wilaya else if (s.selectedCommune == null) R.string.error_select_commune else null
            else -> if (s.latitude == null || s.longitude == null) R.string.tap_to_select_location else null
        }
        when {
            error != null -> _uiState.update { it.copy(errorMessage = "@$error") }
            s.currentStep < s.totalSteps - 1 -> _uiState.update { it.copy(currentStep = it.currentStep + 1, errorMessage = null) }
            else -> submit(s)
        }
    }

    private fun submit(s: OnboardingUiState) {
        _uiState.update { it.copy(isSubmitting = true, errorMessage = null) }
        viewModelScope.launch {
            val result = repository.updateProfile(
                s.name.trim(), s.phonePublic.trim(), s.clinicName.trim(), s.selectedSpecialty!!.id,
                s.selectedWilaya!!.code, s.selectedCommune!!.code, s.address.trim(), s.latitude, s.longitude
            )
            when (result) {
                is Result.Success -> _uiState.update { it.copy(isSubmitting = false, onboardingComplete = true) }
                is Result.Error -> _uiState.update { it.copy(isSubmitting = false, errorMessage = result.message) }
                is Result.Loading -> {}
            }
        }
    }
}
