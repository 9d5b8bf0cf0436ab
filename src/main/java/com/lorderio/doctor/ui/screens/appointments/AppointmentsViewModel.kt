/*
 * Keeps the doctor's appointment screen state in one StateFlow and fills it from DoctorRepository,
 * fetching the requested, accepted and completed lists concurrently into separate fields. Loading
 * starts as soon as the view model is created, and refresh repeats it without raising isLoading or
 * clearing the current error. Accepting or declining puts the appointment id in actionInProgress
 * and calls the repository. On success it clears that mark and reloads every list; on failure it
 * records the error message. The UI reads uiState and sends tab changes and error dismissal back
 * through selectTab and clearError.
 */
package com.lorderio.doctor.ui.screens.appointments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorderio.doctor.data.repository.DoctorRepository
import com.lorderio.doctor.util.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * Lists are kept per status, and a single actionInProgress marks the one accept or decline
 * currently in flight.
 */
@HiltViewModel
class AppointmentsViewModel @Inject constructor(
    private val repository: DoctorRepository
) : ViewModel() {
    
    /**
     * Every change goes through update, which retries the copy if another coroutine changed the
     * value first, so the three concurrent loaders each keep the field they set.
     */
    private val _uiState = MutableStateFlow(AppointmentsUiState())
    val uiState: StateFlow<AppointmentsUiState> = _uiState.asStateFlow()
    
    init {
        loadAppointments()
    }
    
    fun refresh() {
        loadAppointments(silent = true)
    }
    
    fun selectTab(tab: AppointmentTab) {
        _uiState.update { it.copy(selectedTab = tab) }
    }
    
    /**
     * With silent false the screen shows a spinner and drops the old error first. A list is
     * replaced only when its own fetch succeeds, so a failed fetch leaves that tab's previous data
     * in place.
     */
    private fun loadAppointments(silent: Boolean = false) {
        viewModelScope.launch {
            if (!silent) {
                _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            }
            
            // Load requested appointments
            val requested = launch {
                when (val result = repository.getAppointments(status = "requested")) {
                    is Result.Success -> _uiState.update { 
                        it.copy(pendingAppointments = result.data) 
                    }
                    is Result.Error -> _uiState.update { 
                        it.copy(errorMessage = result.message) 
                    }
                    is Result.Loading -> { }
                }
            }
            
            // Load accepted appointments
            val accepted = launch {
                when (val result = repository.getAppointments(status = "accepted")) {
                    is Result.Success -> _uiState.update { 
                        it.copy(upcomingAppointments = result.data) 
                    }
                    is Result.Error -> { }
                    is Result.Loading -> { }
                }
            }
            
            // Load completed appointments
            val completed = launch {
                when (val result = repository.getAppointments(status = "completed")) {
                    is Result.Success -> _uiState.update { 
                        it.copy(completedAppointments = result.data) 
                    }
                    is Result.Error -> { }
                    is Result.Loading -> { }
                }
            }
            
            // isLoading is cleared only after all three fetches finish, whatever their outcome.
            joinAll(requested, accepted, completed)
            if (!silent) {
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }
    
    fun acceptAppointment(appointmentId: Int) {
        viewModelScope.launch {
            _uiState.update { it.copy(actionInProgress = appointmentId) }
            
            when (val result = repository.acceptAppointment(appointmentId)) {
                is Result.Success -> {
                    _uiState.update { it.copy(actionInProgress = null) }
                    // This is a full, non-silent reload, so the spinner shows and any earlier
                    // error is cleared before the lists are fetched again.
                    loadAppointments() // Refresh the list
                }
                is Result.Error -> {
                    _uiState.update { 
                        it.copy(
                            errorMessage = result.message,
                            actionInProgress = null
                        ) 
                    }
                }
                is Result.Loading -> { }
            }
        }
    }
    
    fun declineAppointment(appointmentId: Int) {
        viewModelScope.launch {
            _uiState.update { it.copy(actionInProgress = appointmentId) }
            
            when (val result = repository.declineAppointment(appointmentId)) {
                is Result.Success -> {
                    _uiState.update { it.copy(actionInProgress = null) }
                    loadAppointments() // Refresh the list
                }
                is Result.Error -> {
                    _uiState.update { 
                        it.copy(
                            errorMessage = result.message,
                            actionInProgress = null
                        ) 
                    }
                }
                is Result.Loading -> { }
            }
        }
    }
    
    fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }
}
