/*
 * Owns the registration form state together with the two lookup lists the form needs. On creation
 * it fetches specialties and wilayas in parallel, and each setter copies one field into
 * RegisterUiState and clears the error. register() runs its checks in a fixed order and shows the
 * first failure as a localized message. Otherwise it sends the trimmed values to the repository
 * and ends in isSuccess or errorMessage.
 */
package com.lorderio.doctor.ui.screens.auth

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorderio.doctor.R
import com.lorderio.doctor.data.model.Specialty
import com.lorderio.doctor.data.model.Wilaya
import com.lorderio.doctor.data.repository.DoctorRepository
import com.lorderio.doctor.util.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class RegisterViewModel @Inject constructor(
    private val repository: DoctorRepository,
    @ApplicationContext private val context: Context
) : ViewModel() {
    private val _uiState = MutableStateFlow(RegisterUiState())
    val uiState: StateFlow<RegisterUiState> = _uiState.asStateFlow()

    init {
        loadLookups()
    }

    private fun loadLookups() {
        _uiState.update { it.copy(isLoadingLookups = true) }
        // Both requests start before either is awaited, so the wait is the slower of the two
        // rather than their sum.
        viewModelScope.launch {
            val specialties = async { repository.getSpecialties() }
            val wilayas = async { repository.getWilayas() }
            val s = specialties.await()
            val w = wilayas.await()
            // A failed list keeps its previous value, and if both fail the specialty error wins,
            // e.g. s = Error("a") and w = Error("b") shows "a". If both succeed, the current
            // errorMessage is kept.
            _uiState.update {
                it.copy(
                    isLoadingLookups = false,
                    specialties = (s as? Result.Success)?.data ?: it.specialties,
                    wilayas = (w as? Result.Success)?.data ?: it.wilayas,
                    errorMessage = (s as? Result.Error)?.message ?: (w as? Result.Error)?.message ?: it.errorMessage
                )
            }
        }
    }

    fun onFirstNameChange(value: String) = _uiState.update { it.copy(firstName = value, errorMessage = null) }
    fun onLastNameChange(value: String) = _uiState.update { it.copy(lastName = value, errorMessage = null) }
    fun onPhoneChange(value: String) = _uiState.update { it.copy(phone = value, errorMessage = null) }
    fun onPasswordChange(value: String) = _uiState.update { it.copy(password = value, errorMessage = null) }
    fun onConfirmPasswordChange(value: String) = _uiState.update { it.copy(confirmPassword = value, errorMessage = null) }
    fun onSpecialtySelect(specialty: Specialty) = _uiState.update { it.copy(selectedSpecialty = specialty, errorMessage = null) }
    fun onWilayaSelect(wilaya: Wilaya) = _uiState.update { it.copy(selectedWilaya = wilaya, errorMessage = null) }
    /**
     * Unlike the field setters, this leaves errorMessage as it is.
     */
    fun togglePasswordVisibility() = _uiState.update { it.copy(showPassword = !it.showPassword) }

    fun register() {
        val s = _uiState.value
        if (s.isLoading) return
        // The order decides which single message appears, e.g. a 6-character password that also
        // differs from the confirmation reports password_too_short, not the mismatch. The password
        // is never blank-checked, so spaces count toward its 8 characters.
        val error = when {
            s.firstName.isBlank() || s.lastName.isBlank() || s.phone.isBlank() || s.password.isEmpty() -> R.string.error_required_field
            s.password.length < 8 -> R.string.password_too_short
            s.password != s.confirmPassword -> R.string.passwords_do_not_match
            s.selectedSpecialty == null -> R.string.error_select_specialty
            s.selectedWilaya == null -> R.string.error_select_wilaya
            else -> null
        }
        if (error != null) {
            _uiState.update { it.copy(errorMessage = context.getString(error)) }
            return
        }
        _uiState.update { it.copy(isLoading = true, errorMessage = null) }
        // The non-null assertions hold because the checks above returned early for a null
        // specialty or wilaya, and s is the same snapshot those checks read. Names and phone are
        // trimmed; the password is sent exactly as typed.
        viewModelScope.launch {
            val result = repository.register(
                s.firstName.trim(), s.lastName.trim(), s.phone.trim(), s.password,
                s.selectedSpecialty!!.id, s.selectedWilaya!!.code
            )
            when (result) {
                is Result.Success -> _uiState.update { it.copy(isLoading = false, isSuccess = true) }
                is Result.Error -> _uiState.update { it.copy(isLoading = false, errorMessage = result.message) }
                is Result.Loading -> {}
            }
        }
    }
}
