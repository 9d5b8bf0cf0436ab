/*
 * Lists the doctor's appointments in tabs backed by the view model's state. listFor maps a tab to
 * its list, the tab titles show each list's size, and RefreshOnResume wires in refresh. Cards open
 * the detail screen through onAppointmentClick, and on the pending tab they also carry accept and
 * decline buttons tied to actionInProgress. StatusChip, which the detail screen uses as well,
 * turns a status into a coloured label.
 */
package com.lorderio.doctor.ui.screens.appointments

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lorderio.doctor.R
import com.lorderio.doctor.data.model.Appointment
import com.lorderio.doctor.data.model.AppointmentStatus
import com.lorderio.doctor.ui.screens.dashboard.RefreshOnResume
import com.lorderio.doctor.ui.theme.AppColors
import com.lorderio.doctor.ui.theme.AppRadius
import com.lorderio.doctor.ui.theme.AppSpacing

/** Tabs of pending, upcoming and completed appointments; pending ones can be accepted or declined in place. */
@Composable
fun AppointmentsScreen(
    viewModel: AppointmentsViewModel = hiltViewModel(),
    onAppointmentClick: (Int) -> Unit
) {
    val state by viewModel.uiState.collectAsState()
    RefreshOnResume(viewModel::refresh)
    // The list of the selected tab, read again on every recomposition.
    val items = state.listFor(state.selectedTab)
    Column(Modifier.fillMaxSize().background(AppColors.background)) {
        Text(stringResource(R.string.appointments_title), Modifier.padding(AppSpacing.md.dp), color = AppColors.textPrimary, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        // The selected index is the enum ordinal, and the tabs are drawn by iterating entries in
        // the same order, so the index and the tab always line up.
        TabRow(state.selectedTab.ordinal, containerColor = AppColors.surface, contentColor = AppColors.primary) {
            AppointmentTab.entries.forEach { tab ->
                Tab(state.selectedTab == tab, { viewModel.selectTab(tab) }, text = { Text("${stringResource(tab.titleRes)} (${state.listFor(tab).size})") })
            }
        }
        state.errorMessage?.let { message ->
            Row(Modifier.fillMaxWidth().padding(horizontal = AppSpacing.md.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(message, Modifier.weight(1f), color = AppColors.error, fontSize = 13.sp)
                // Retry clears the message first, so it disappears as soon as the new refresh
                // starts.
                TextButton({ viewModel.clearError(); viewModel.refresh() }) { Text(stringResource(R.string.retry), color = AppColors.primary) }
            }
        }
        when {
            // The spinner shows only when loading and the tab has nothing to show; a refresh over
            // an existing list keeps the list visible.
            state.isLoading && items.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = AppColors.primary) }
            // Once loading ends with an empty list, the tab shows its own empty-state text.
            items.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text(stringResource(state.selectedTab.emptyRes), color = AppColors.textSecondary) }
            else -> LazyColumn(contentPadding = PaddingValues(AppSpacing.md.dp), verticalArrangement = Arrangement.spacedBy(AppSpacing.sm.dp)) {
                // Keyed by id so each card keeps its identity when lists change; ids must be
                // unique within a list, because LazyColumn rejects duplicate keys.
                items(items, key = { it.id }) { appointment ->
                    AppointmentCard(
                        appointment, state.selectedTab == AppointmentTab.PENDING, state.actionInProgress == appointment.id,
                        { onAppointmentClick(appointment.id) }, { viewModel.acceptAppointment(appointment.id) }, { viewModel.declineAppointment(appointment.id) }
                    )
                }
            }
        }
    }
}

/**
 * The when covers every AppointmentTab, so adding a tab will not compile until it gets a branch
 * here.
 */
private fun AppointmentsUiState.listFor(tab: AppointmentTab) = when (tab) {
    AppointmentTab.PENDING -> pendingAppointments
    AppointmentTab.UPCOMING -> upcomingAppointments
    AppointmentTab.COMPLETED -> completedAppointments
}

@Composable
private fun AppointmentCard(appointment: Appointment, pending: Boolean, busy: Boolean, onClick: () -> Unit, onAccept: () -> Unit, onDecline: () -> Unit) {
    Card(onClick, Modifier.fillMaxWidth(), shape = RoundedCornerShape(AppRadius.lg.dp), colors = CardDefaults.cardColors(containerColor = AppColors.surface)) {
        Column(Modifier.padding(AppSpacing.md.dp), verticalArrangement = Arrangement.spacedBy(AppSpacing.xs.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(appointment.patient?.name ?: stringResource(R.string.patient_fallback), Modifier.weight(1f), color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                StatusChip(appointment)
            }
            Text("${appointment.formattedDate} · ${appointment.formattedTime}", color = AppColors.textSecondary, fontSize = 14.sp)
            if (!appointment.reason.isNullOrBlank()) Text("${stringResource(R.string.reason)}: ${appointment.reason}", color = AppColors.textSecondary, fontSize = 13.sp)
            // The action row, with its accept and decline buttons, is added only for cards on the
            // pending tab.
            if (pending) Row(Modifier.padding(top = AppSpacing.xs.dp), horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm.dp), verticalAlignment = Alignment.CenterVertically) {
                Button(onAccept, Modifier.weight(1f), enabled = !busy, colors = ButtonDefaults.buttonColors(AppColors.success)) { Text(stringResource(R.string.accept)) }
                OutlinedButton(onDecline, Modifier.weight(1f), enabled = !busy, colors = ButtonDefaults.outlinedButtonColors(contentColor = AppColors.error)) { Text(stringResource(R.string.decline)) }
                // The spinner appears beside the disabled buttons only on the card whose action is
                // running.
                if (busy) CircularProgressIndicator(Modifier.size(20.dp), color = AppColors.primary, strokeWidth = 2.dp)
            }
        }
    }
}

/** Label of a status through AppointmentStatus.displayNameKey; unknown statuses show the server's label. */
@Composable
internal fun StatusChip(appointment: Appointment) {
    // Finds the enum entry whose value matches the server status and maps its displayNameKey to a
    // string resource. An unknown status or key gives null.
    val label = when (AppointmentStatus.entries.find { it.value == appointment.status }?.displayNameKey) {
        "status_pending" -> R.string.status_pending
        "status_confirmed" -> R.string.status_confirmed
        "status_declined" -> R.string.status_declined
        "status_cancelled" -> R.string.status_cancelled
        "status_completed" -> R.string.status_completed
        else -> null
    }
    // Requested shows the warning colour, accepted success, completed info, and any other status
    // error.
    val color = when (appointment.status) {
        AppointmentStatus.REQUESTED.value -> AppColors.warning
        AppointmentStatus.ACCEPTED.value -> AppColors.success
        AppointmentStatus.COMPLETED.value -> AppColors.info
        else -> AppColors.error
    }
    // The label falls back in order: the local resource, then the server's statusLabel, then the
    // raw status value.
    Text(
        label?.let { stringResource(it) } ?: appointment.statusLabel ?: appointment.status,
        Modifier.background(color.copy(0.12f), RoundedCornerShape(AppRadius.sm.dp)).padding(horizontal = AppSpacing.sm.dp, vertical = 2.dp),
        color = color, fontSize = 12.sp, fontWeight = FontWeight.SemiBold
    )
}
