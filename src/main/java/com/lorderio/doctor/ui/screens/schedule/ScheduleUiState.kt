/*
 * Holds everything the schedule screen shows, including the weekday list, loading, saving, editor
 * visibility, the selected entry and the latest error.
 */
package com.lorderio.doctor.ui.screens.schedule

import com.lorderio.doctor.data.model.DoctorSchedule

data class ScheduleUiState(
    val schedules: List<DoctorSchedule> = emptyList(),
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val selectedSchedule: DoctorSchedule? = null,
    val showEditor: Boolean = false,
    val isSaving: Boolean = false
)
