/*
 * Keeps the schedule screen's state in one StateFlow and changes it from repository calls launched
 * in viewModelScope. Construction starts a visible load, refresh reloads quietly, and
 * updateSchedule saves one weekday and then reloads. Every successful load fills the list out to
 * seven weekdays.
 */
package com.lorderio.doctor.ui.screens.schedule

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorderio.doctor.data.model.DoctorSchedule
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
class ScheduleViewModel @Inject constructor(
    private val repository: DoctorRepository
) : ViewModel() {

    /**
     * Every change goes through update, so each copy is applied to the latest state.
     */
    private val _uiState = MutableStateFlow(ScheduleUiState())
    val uiState: StateFlow<ScheduleUiState> = _uiState.asStateFlow()

    init {
        loadSchedules()
    }

    fun refresh() {
        loadSchedules(silent = true)
    }

    /**
     * When silent, the spinner is not shown and an earlier error is kept on failure, but isLoading
     * is still set to false either way.
     */
    private fun loadSchedules(silent: Boolean = false) {
        viewModelScope.launch {
            if (!silent) {
                _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            }

            val result = repository.getSchedules()

            // For each weekday 0 to 6, the first entry with that weekday is used and others are
            // dropped. For example, data for days 0 and 2 only yields five defaults: 09:00 to
            // 17:00 with 15-minute slots, id equal to the day, doctorId 0, and days 5 and 6
            // closed.
            when (result) {
                is Result.Success -> {
                    // Make sure all seven days have data
                    val allDays = (0..6).map { day ->
                        result.data.find { it.weekday == day }
                            ?: DoctorSchedule(
                                id = day,
                                doctorId = 0,
                                weekday = day,
                                opensAt = "09:00",
                                closesAt = "17:00",
                                slotMinutes = 15,
                                isClosed = day == 5 || day == 6
                            )
                    }.sortedBy { it.weekday }
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            schedules = allDays
                        )
                    }
                }
                is Result.Error -> {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = if (silent) it.errorMessage else result.message
                        )
                    }
                }
                is Result.Loading -> {}
            }
        }
    }

    fun selectSchedule(schedule: DoctorSchedule) {
        _uiState.update {
            it.copy(selectedSchedule = schedule, showEditor = true)
        }
    }

    fun dismissEditor() {
        _uiState.update {
            it.copy(selectedSchedule = null, showEditor = false)
        }
    }

    fun updateSchedule(weekday: Int, opensAt: String, closesAt: String, slotMinutes: Int, isClosed: Boolean) {
        viewModelScope.launch {
            // isSaving stays true until the repository returns, and either outcome clears it.
            _uiState.update { it.copy(isSaving = true) }

            val result = repository.updateSchedule(weekday, opensAt, closesAt, slotMinutes, isClosed)

            when (result) {
                is Result.Success -> {
                    // The editor closes, and a non-silent reload follows, which also clears any
                    // error.
                    _uiState.update {
                        it.copy(isSaving = false, showEditor = false)
                    }
                    // Reload the data
                    loadSchedules()
                }
                is Result.Error -> {
                    // The editor stays open, and the message replaces any current one.
                    _uiState.update {
                        it.copy(isSaving = false, errorMessage = result.message)
                    }
                }
                is Result.Loading -> {}
            }
        }
    }

    /**
     * Apart from a non-silent load, this is the only way the error is cleared.
     */
    fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }
}
