/*
 * Holds one immutable snapshot of what the dashboard shows: doctor profile, stats, pending
 * appointments, subscription and payment details, loading flags and dialog visibility. Display
 * strings are derived on read, not stored.
 */
package com.lorderio.doctor.ui.screens.dashboard

import com.lorderio.doctor.data.model.Appointment
import com.lorderio.doctor.data.model.DashboardStats
import com.lorderio.doctor.data.model.DoctorSubscription
import com.lorderio.doctor.data.model.DoctorUser
import com.lorderio.doctor.data.model.PaymentInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class DashboardUiState(
    val doctor: DoctorUser? = null,
    val stats: DashboardStats? = null,
    val pendingAppointments: List<Appointment> = emptyList(),
    val subscription: DoctorSubscription? = null,
    val paymentInfo: PaymentInfo? = null,
    val isLoading: Boolean = false,
    val isLoadingSubscription: Boolean = false,
    val isActivatingSubscription: Boolean = false,
    val errorMessage: String? = null,
    val showActivationSuccess: Boolean = false,
    val showWhatsAppDialog: Boolean = false,
    val whatsAppNumber: String = ""
) {
    val formattedDate: String
        get() {
            // Recomputed on every read from the current clock and device locale, so it follows the
            // day without a state change, giving weekday, day, month name and year.
            val sdf = SimpleDateFormat("EEEE d MMMM yyyy", Locale.getDefault())
            return sdf.format(Date())
        }

    val doctorName: String
        get() {
            // Joins the nonblank first and last names, so "Ana" and " " give "Ana". If neither is
            // nonblank, it falls back to name, then clinicName, then "". A null doctor also gives
            // "".
            return doctor?.let { doc ->
                listOfNotNull(doc.firstName, doc.lastName)
                    .filter { it.isNotBlank() }
                    .joinToString(" ")
                    .takeIf { it.isNotBlank() }
                    ?: doc.name
                    ?: doc.clinicName
                    ?: ""
            } ?: ""
        }
}
