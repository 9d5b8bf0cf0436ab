/*
 * Holds the login form as one immutable LoginUiState in a StateFlow that the screen collects, and
 * every edit copies that state and clears any shown error. login() checks the input locally, sets
 * isLoading before it launches the repository call in viewModelScope, and ends by setting either
 * isSuccess or errorMessage. The screen therefore reacts to state rather than to callbacks.
 */
package com.lorderio.doctor.ui.screens.auth

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorderio.doctor.R
import com.lorderio.doctor.data.repository.DoctorRepository
import com.lorderio.doctor.util.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class LoginUiState(
    val phone: String = "",
    val password: String = "",
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val isSuccess: Boolean = false
)

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val repository: DoctorRepository,
    @ApplicationContext private val context: Context
) : ViewModel() {
    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    fun onPhoneChange(value: String) = _uiState.update { it.copy(phone = value, errorMessage = null) }

    fun onPasswordChange(value: String) = _uiState.update { it.copy(password = value, errorMessage = null) }

    fun login() {
        val s = _uiState.value
        // A second tap while a request is in flight is ignored, so only one login call runs at a
        // time.
        if (s.isLoading) return
        // Phone needs at least one non-space character, but password only needs to be non-empty,
        // so a password of two spaces passes.
        if (s.phone.isBlank() || s.password.isEmpty()) {
            _uiState.update { it.copy(errorMessage = context.getString(R.string.error_required_field)) }
            return
        }
        _uiState.update { it.copy(isLoading = true, errorMessage = null) }
        // The launched block reads the snapshot s taken above, so edits made while loading don't
        // change what is sent.
        viewModelScope.launch {
            // The repository saves the token and user on success.
            when (val result = repository.login(s.phone.trim(), s.password)) {
                is Result.Success -> _uiState.update { it.copy(isLoading = false, isSuccess = true) }
                is Result.Error -> _uiState.update { it.copy(isLoading = false, errorMessage = result.message) }
                is Result.Loading -> {}
            }
        }
    }
}
