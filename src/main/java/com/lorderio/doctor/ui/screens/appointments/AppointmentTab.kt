package com.lorderio.doctor.ui.screens.appointments

import com.lorderio.doctor.R

/** Tabs of the appointments screen, one per list in AppointmentsUiState, with title and empty text. */
enum class AppointmentTab(val titleRes: Int, val emptyRes: Int) {
    PENDING(R.string.filter_pending, R.string.no_pending_requests),
    UPCOMING(R.string.filter_confirmed, R.string.no_appointments),
    COMPLETED(R.string.filter_completed, R.string.no_completed_appointments)
}
