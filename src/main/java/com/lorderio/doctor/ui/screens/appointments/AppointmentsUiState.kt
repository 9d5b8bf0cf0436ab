/*
 * Immutable snapshot of the appointments screen, with one appointment list per tab, a loading flag
 * and an optional error message.
 */
package com.lorderio.doctor.ui.screens.appointments

import com.lorderio.doctor.data.model.Appointment

/**
 * The defaults give a starting state with the pending tab selected, all lists empty, no loading
 * and no error.
 */
data class AppointmentsUiState(
    val selectedTab: AppointmentTab = AppointmentTab.PENDING,
    val pendingAppointments: List<Appointment> = emptyList(),
    val upcomingAppointments: List<Appointment> = emptyList(),
    val completedAppointments: List<Appointment> = emptyList(),
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val actionInProgress: Int? = null,
)
