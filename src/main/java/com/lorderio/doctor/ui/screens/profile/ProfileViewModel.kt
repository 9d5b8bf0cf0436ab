/*
 * Backs the profile screen with one ProfileUiState flow that the screen observes through uiState,
 * while each action copies that state with its own changes. Profile, reviews and subscription are
 * fetched in separate coroutines launched at creation and again on refresh. The saved language is
 * read once, synchronously, at creation only. Logout, language changes and image upload each
 * launch a coroutine that writes its outcome back into the same state.
 */
package com.lorderio.doctor.ui.screens.profile

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorderio.doctor.data.model.Language
import com.lorderio.doctor.data.repository.DoctorRepository
import com.lorderio.doctor.util.PreferencesManager
import com.lorderio.doctor.util.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val repository: DoctorRepository,
    private val preferencesManager: PreferencesManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(ProfileUiState())
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    /**
     * The two loads run concurrently, so their updates may land in either order; the language read
     * finishes before init returns.
     */
    init {
        loadProfile()
        loadSubscription()
        loadLanguagePreference()
    }

    fun refresh() {
        loadProfile()
        loadSubscription()
    }

    private fun loadProfile() {
        viewModelScope.launch {
            // The spinner shows only while no doctor is held yet, so a refresh keeps the existing
            // profile on screen instead of blanking it.
            _uiState.update { it.copy(isLoading = it.doctor == null, errorMessage = null) }
            when (val result = repository.getProfile()) {
                is Result.Success -> _uiState.update { it.copy(doctor = result.data, isLoading = false) }
                is Result.Error -> _uiState.update { 
                    // A failed refresh is silent when a profile is already shown; the message
                    // appears only when there is nothing else to display.
                    it.copy(isLoading = false, errorMessage = if (it.doctor == null) result.message else null) 
                }
                is Result.Loading -> {}
            }
            
            // Load reviews
            when (val result = repository.getReviews()) {
                is Result.Success -> _uiState.update { it.copy(reviews = result.data) }
                else -> {}
            }
        }
    }

    private fun loadSubscription() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingSubscription = true) }
            when (val result = repository.getSubscription()) {
                is Result.Success -> _uiState.update { 
                    it.copy(
                        subscription = result.data.activeSubscription,
                        isLoadingSubscription = false
                    ) 
                }
                is Result.Error -> _uiState.update { it.copy(isLoadingSubscription = false) }
                is Result.Loading -> {}
            }
        }
    }

    fun showLogoutDialog() {
        _uiState.update { it.copy(showLogoutDialog = true) }
    }

    fun dismissLogoutDialog() {
        _uiState.update { it.copy(showLogoutDialog = false) }
    }

    fun logout() {
        viewModelScope.launch {
            repository.logout()
            // The flag is set once the logout call returns, with no check of what it returned.
            _uiState.update { it.copy(showLogoutDialog = false, logoutSuccess = true) }
        }
    }

    fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    private fun loadLanguagePreference() {
        val savedLanguage = preferencesManager.getLanguage()
        _uiState.update { it.copy(selectedLanguage = savedLanguage) }
    }

    fun onLanguageSelected(language: Language) {
        viewModelScope.launch {
            // The choice is stored locally and shown before the server update is sent, and that
            // update's result is not examined.
            preferencesManager.setLanguage(language)
            _uiState.update { it.copy(selectedLanguage = language) }
            repository.updateLanguage(language.code)
        }
    }

    fun uploadProfileImage(imageUri: Uri, context: Context) {
        viewModelScope.launch {
            _uiState.update { it.copy(isUploadingImage = true, errorMessage = null) }
            
            when (val result = repository.uploadProfileImage(imageUri, context)) {
                is Result.Success -> {
                    // A successful upload replaces the whole doctor with the returned one.
                    _uiState.update { it.copy(doctor = result.data, isUploadingImage = false) }
                }
                is Result.Error -> {
                    _uiState.update { it.copy(isUploadingImage = false, errorMessage = result.message) }
                }
                is Result.Loading -> {}
            }
        }
    }
}
