/*
 * Shows one appointment and lets the doctor act on it. The screen collects the view model's state
 * and asks it to load the given id. It then renders either a centred box (spinner, or error with
 * retry) or a scrolling column of sections for the patient, time, actions and notes. Status
 * changes go through a confirmation dialog held in local state, which runs the chosen view-model
 * method only on yes. timeRemaining turns the start time into a countdown, and Section gives each
 * block the same card look.
 */
package com.lorderio.doctor.ui.screens.appointments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.HourglassTop
import androidx.compose.material.icons.filled.Sms
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lorderio.doctor.R
import com.lorderio.doctor.data.model.AppointmentStatus
import com.lorderio.doctor.ui.theme.AppColors
import com.lorderio.doctor.ui.theme.AppRadius
import com.lorderio.doctor.ui.theme.AppSpacing
import java.text.SimpleDateFormat
import java.util.Locale

/** Time left until startAt ("yyyy-MM-dd'T'HH:mm:ss", device zone); null if unparseable or already started. */
internal fun timeRemaining(startAt: String, now: Long = System.currentTimeMillis()): TimeRemaining? {
    // A parse failure becomes null through runCatching instead of an exception. Locale.US keeps
    // digit parsing independent of the device language, and parse(String) ignores any text after
    // the seconds, such as a zone suffix.
    val start = runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(startAt) }.getOrNull() ?: return null
    // Whole seconds until the start; integer division drops the milliseconds.
    val s = (start.time - now) / 1000
    // A start that is now or already past gives null. For example, 90061 seconds splits into 1
    // day, 1 hour, 1 minute and 1 second: 90061 % 86400 = 3661 gives the hour, and 90061 % 3600 =
    // 61 gives the minute and the second.
    return if (s <= 0) null else TimeRemaining(s / 86400, s % 86400 / 3600, s % 3600 / 60, s % 60)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppointmentDetailScreen(
    appointmentId: Int,
    onBack: () -> Unit,
    viewModel: AppointmentDetailViewModel = hiltViewModel()
) {
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // Question shown in the confirm dialog and the action run on "yes".
    var confirm by remember { mutableStateOf<Pair<Int, () -> Unit>?>(null) }
    // Keyed on appointmentId, so a new id triggers a reload but recomposition alone does not; load
    // also returns early for an id that is already shown.
    LaunchedEffect(appointmentId) { viewModel.load(appointmentId) }
    Scaffold(
        topBar = { TopAppBar(title = { Text(stringResource(R.string.appointment_details)) }, navigationIcon = AppointmentDetailTopBarContent(onBack)) },
        containerColor = AppColors.background
    ) { padding ->
        val appointment = state.appointment
        // With no appointment yet, the box shows a spinner while loading, otherwise the error with
        // a retry. If neither applies, the box stays empty.
        if (appointment == null) {
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                if (state.isLoading) CircularProgressIndicator(color = AppColors.primary)
                else state.errorMessage?.let { message ->
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(message, color = AppColors.error)
                        // Retry calls load again; since no appointment is stored after a failure,
                        // load's same-id check does not stop it.
                        TextButton({ viewModel.load(appointmentId) }) { Text(stringResource(R.string.retry), color = AppColors.primary) }
                    }
                }
            }
        } else Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(AppSpacing.md.dp), verticalArrangement = Arrangement.spacedBy(AppSpacing.md.dp)) {
            Section {
                Text(appointment.patient?.name ?: stringResource(R.string.patient_fallback), color = AppColors.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                // The phone number and the call and SMS buttons appear only when the patient has a
                // non-blank number.
                appointment.patient?.phone?.takeIf { it.isNotBlank() }?.let { phone ->
                    Text(phone, color = AppColors.textSecondary)
                    Row(horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm.dp)) {
                        OutlinedButton(DialPhoneAction(phone, context), Modifier.weight(1f)) { Icon(Icons.Filled.Call, null, Modifier.size(18.dp)); Spacer(Modifier.width(6.dp)); Text(stringResource(R.string.call)) }
                        OutlinedButton(SendSmsAction(phone, context), Modifier.weight(1f)) { Icon(Icons.Filled.Sms, null, Modifier.size(18.dp)); Spacer(Modifier.width(6.dp)); Text(stringResource(R.string.sms)) }
                    }
                }
            }
            Section {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(R.string.date_and_time), Modifier.weight(1f), color = AppColors.textSecondary, fontSize = 13.sp)
                    StatusChip(appointment)
                }
                Text("${appointment.formattedDate} · ${appointment.formattedTime}", color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                // The countdown row appears only for a future start that parses; past or
                // unreadable times show nothing.
                timeRemaining(appointment.startAt)?.let { left ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Filled.HourglassTop, null, Modifier.size(16.dp), tint = AppColors.primary)
                        Spacer(Modifier.width(6.dp))
                        Text(
                            when {
                                // Whole days win: 1 day and 5 hours shows only the days text.
                                // Under a day, 2 hours and 5 minutes shows "2:05". Under an hour,
                                // only minutes show, so 40 seconds reads as 0 minutes; seconds are
                                // never shown.
                                left.days > 0 -> stringResource(R.string.days_remaining, left.days)
                                left.hours > 0 -> "%d:%02d".format(left.hours, left.minutes)
                                else -> "${left.minutes} ${stringResource(R.string.minutes)}"
                            },
                            color = AppColors.primary, fontSize = 14.sp
                        )
                    }
                }
                // The reason line is left out when the reason is null or blank.
                if (!appointment.reason.isNullOrBlank()) Text("${stringResource(R.string.reason)}: ${appointment.reason}", color = AppColors.textSecondary)
            }
            // Only requested and accepted appointments get buttons: accept or decline for
            // requested, complete or cancel for accepted. Each Triple holds the button label, the
            // confirmation question and the view-model method.
            val actions = when (appointment.status) {
                AppointmentStatus.REQUESTED.value -> listOf(Triple(R.string.accept, R.string.accept_confirm, viewModel::accept), Triple(R.string.decline, R.string.decline_confirm, viewModel::decline))
                AppointmentStatus.ACCEPTED.value -> listOf(Triple(R.string.complete, R.string.complete_confirm, viewModel::complete), Triple(R.string.cancel, R.string.cancel_confirm, viewModel::cancel))
                else -> emptyList()
            }
            if (actions.isNotEmpty()) Row(horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm.dp)) {
                actions.forEachIndexed { i, (label, question, action) ->
                    Button({ confirm = question to action }, Modifier.weight(1f), enabled = !state.isProcessing, colors = ButtonDefaults.buttonColors(if (i == 0) AppColors.success else AppColors.error)) {
                        // Both buttons show the spinner together, because isProcessing is one flag
                        // for all actions.
                        if (state.isProcessing) CircularProgressIndicator(Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp) else Text(stringResource(label))
                    }
                }
            }
            // With an appointment loaded, errors from actions or note saving show here instead of
            // in the centred box.
            state.errorMessage?.let { Text(it, color = AppColors.error, fontSize = 13.sp) }
            Section {
                Text(stringResource(R.string.notes), color = AppColors.textSecondary, fontSize = 13.sp)
                // Each edit goes through onNotesChange, which also clears notesSaved, so the check
                // mark disappears as soon as the text changes.
                OutlinedTextField(state.notes, viewModel::onNotesChange, Modifier.fillMaxWidth(), placeholder = { Text(stringResource(R.string.add_notes)) }, minLines = 3)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The check mark shows only after a successful save and until the next edit.
                    if (state.notesSaved) Icon(Icons.Filled.CheckCircle, null, tint = AppColors.success)
                    Spacer(Modifier.weight(1f))
                    // Disabled while a save is in flight; the text sent is the notes held in
                    // state, not read from the field.
                    Button(viewModel::saveNotes, enabled = !state.isSavingNotes, colors = ButtonDefaults.buttonColors(AppColors.primary)) {
                        if (state.isSavingNotes) CircularProgressIndicator(Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp) else Text(stringResource(R.string.save))
                    }
                }
            }
        }
    }
    // Dismissing or choosing no only clears confirm. Yes clears it before running the action, so
    // the dialog closes while the request is still running.
    confirm?.let { (question, action) ->
        AlertDialog(
            onDismissRequest = { confirm = null },
            text = { Text(stringResource(question)) },
            confirmButton = { TextButton({ confirm = null; action() }) { Text(stringResource(R.string.yes), color = AppColors.primary) } },
            dismissButton = { TextButton({ confirm = null }) { Text(stringResource(R.string.no), color = AppColors.textSecondary) } }
        )
    }
}

@Composable
private fun Section(content: @Composable ColumnScope.() -> Unit) {
    // Every section shares this card shape, surface colour, inner padding and spacing.
    Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(AppRadius.lg.dp), colors = CardDefaults.cardColors(containerColor = AppColors.surface)) {
        // The ColumnScope receiver lets callers use column modifiers such as weight inside a
        // section.
        Column(Modifier.padding(AppSpacing.md.dp), verticalArrangement = Arrangement.spacedBy(AppSpacing.sm.dp), content = content)
    }
}
