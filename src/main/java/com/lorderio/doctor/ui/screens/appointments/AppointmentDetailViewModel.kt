/*
 * Keeps the detail screen's state in one StateFlow and changes it only through copy-based updates.
 * load fetches the appointment and fills notes from it, the four status actions share runAction,
 * and saveNotes sends the edited text. Each successful reply replaces the stored appointment
 * through merged. Errors land in errorMessage, which each new request clears first.
 */
package com.lorderio.doctor.ui.screens.appointments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorderio.doctor.data.model.Appointment
import com.lorderio.doctor.data.repository.DoctorRepository
import com.lorderio.doctor.util.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * isLoading, isProcessing and isSavingNotes are separate flags, so a save and a status action can
 * each show their own progress.
 */
data class AppointmentDetailUiState(
    val appointment: Appointment? = null,
    val isLoading: Boolean = false,
    val isProcessing: Boolean = false,
    val errorMessage: String? = null,
    val notes: String = "",
    val isSavingNotes: Boolean = false,
    val notesSaved: Boolean = false,
)

@HiltViewModel
class AppointmentDetailViewModel @Inject constructor(
    private val repository: DoctorRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(AppointmentDetailUiState())
    val uiState: StateFlow<AppointmentDetailUiState> = _uiState.asStateFlow()

    /** Loads once per id; a failed load can be retried by calling again. */
    fun load(appointmentId: Int) {
        if (_uiState.value.appointment?.id == appointmentId) return
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            // A Loading result is ignored, which would leave isLoading true until another update.
            when (val result = repository.getAppointment(appointmentId)) {
                is Result.Success -> _uiState.update { it.copy(isLoading = false, appointment = result.data, notes = result.data.notes.orEmpty()) }
                is Result.Error -> _uiState.update { it.copy(isLoading = false, errorMessage = result.message) }
                is Result.Loading -> { }
            }
        }
    }

    /**
     * Clearing notesSaved on every edit keeps the saved mark from showing for text that has not
     * been sent.
     */
    fun onNotesChange(notes: String) = _uiState.update { it.copy(notes = notes, notesSaved = false) }
    fun accept() = runAction(repository::acceptAppointment)
    fun decline() = runAction(repository::declineAppointment)
    fun complete() = runAction(repository::completeAppointment)
    fun cancel() = runAction(repository::cancelAppointment)

    /**
     * Takes a repository function reference, so accept, decline, complete and cancel share one
     * request path and one error path.
     */
    private fun runAction(call: suspend (Int) -> Result<Appointment>) {
        // Returns without a request until an appointment has been loaded.
        val id = _uiState.value.appointment?.id ?: return
        // A call made while isProcessing is true is dropped rather than queued.
        if (_uiState.value.isProcessing) return
        viewModelScope.launch {
            _uiState.update { it.copy(isProcessing = true, errorMessage = null) }
            when (val result = call(id)) {
                is Result.Success -> _uiState.update { it.copy(isProcessing = false, appointment = merged(result.data)) }
                is Result.Error -> _uiState.update { it.copy(isProcessing = false, errorMessage = result.message) }
                is Result.Loading -> { }
            }
        }
    }

    fun saveNotes() {
        val id = _uiState.value.appointment?.id ?: return
        viewModelScope.launch {
            _uiState.update { it.copy(isSavingNotes = true, notesSaved = false, errorMessage = null) }
            // The notes are read inside the coroutine, after the update above, so the request
            // carries the text held in state at that moment.
            when (val result = repository.addNotes(id, _uiState.value.notes)) {
                is Result.Success -> _uiState.update { it.copy(isSavingNotes = false, notesSaved = true, appointment = merged(result.data)) }
                is Result.Error -> _uiState.update { it.copy(isSavingNotes = false, errorMessage = result.message) }
                is Result.Loading -> { }
            }
        }
    }

    // Keeps the known patient if the server's reply omits it.
    private fun merged(updated: Appointment) = updated.copy(patient = updated.patient ?: _uiState.value.appointment?.patient)
}
