/*
 * Lists the weekly opening hours from ScheduleViewModel and lets the doctor edit one day at a time
 * in a dialog. Tapping a row calls selectSchedule; the editor appears only when the state has
 * showEditor set and a selectedSchedule. The editor keeps its own draft of the closed flag and
 * times, validates them locally and hands them back; the screen then calls updateSchedule with
 * that day's weekday and its unchanged slotMinutes. The saving spinner and error text inside the
 * dialog come from the view model state.
 */
package com.lorderio.doctor.ui.screens.schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lorderio.doctor.R
import com.lorderio.doctor.data.model.DoctorSchedule
import com.lorderio.doctor.ui.theme.AppColors
import com.lorderio.doctor.ui.theme.AppRadius
import com.lorderio.doctor.ui.theme.AppSpacing

/** Day names by weekday, 0 = Monday. */
private val dayNames = listOf(R.string.day_monday, R.string.day_tuesday, R.string.day_wednesday, R.string.day_thursday, R.string.day_friday, R.string.day_saturday, R.string.day_sunday)

/**
 * Accepts only zero-padded 24-hour times, and matches tests the whole string: "09:30" and "23:59"
 * pass, while "9:30", "24:00" and "09:30:00" fail.
 */
private val timeFormat = Regex("([01]\\d|2[0-3]):[0-5]\\d")

@Composable
fun ScheduleScreen(viewModel: ScheduleViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsState()
    Column(Modifier.fillMaxSize().background(AppColors.background).verticalScroll(rememberScrollState()).padding(AppSpacing.md.dp)) {
        Text(stringResource(R.string.schedule_title), color = AppColors.textPrimary, fontSize = 26.sp, fontWeight = FontWeight.Bold)
        Text(stringResource(R.string.schedule_info), color = AppColors.textSecondary, fontSize = 14.sp)
        Spacer(Modifier.height(AppSpacing.md.dp))
        // While the editor is open, the same error is shown inside it instead, so it never appears
        // twice.
        if (!state.showEditor) state.errorMessage?.let { Text(it, color = AppColors.error, fontSize = 13.sp); Spacer(Modifier.height(AppSpacing.sm.dp)) }
        if (state.isLoading) Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = AppColors.primary) }
        else Card(Modifier.fillMaxWidth(), RoundedCornerShape(AppRadius.lg.dp), CardDefaults.cardColors(containerColor = AppColors.surface)) {
            Text(stringResource(R.string.opening_hours_title), Modifier.padding(AppSpacing.md.dp), color = AppColors.textPrimary, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
            state.schedules.forEach { s ->
                HorizontalDivider(color = AppColors.background)
                Row(Modifier.fillMaxWidth().clickable { viewModel.selectSchedule(s) }.padding(AppSpacing.md.dp), verticalAlignment = Alignment.CenterVertically) {
                    // dayNames is indexed by weekday, so weekday must be 0 to 6 or this throws.
                    Text(stringResource(dayNames[s.weekday]), Modifier.weight(1f), color = AppColors.textPrimary, fontWeight = FontWeight.Medium)
                    // Null times render as empty strings in the range text; stored values are
                    // shown as given, unlike in the editor, which trims them.
                    Text(if (s.isClosed) stringResource(R.string.closed) else stringResource(R.string.hours_range, s.opensAt ?: "", s.closesAt ?: ""), color = if (s.isClosed) AppColors.error else AppColors.primaryDark, fontSize = 14.sp)
                    Icon(Icons.Filled.Edit, null, Modifier.padding(start = AppSpacing.sm.dp).size(18.dp), tint = AppColors.textTertiary)
                }
            }
        }
    }
    val selected = state.selectedSchedule
    // The day's slotMinutes is passed back unchanged, so the editor can change only the hours and
    // the closed flag.
    if (state.showEditor && selected != null) ScheduleEditor(selected, state.isSaving, state.errorMessage, viewModel::dismissEditor) { opens, closes, closed ->
        viewModel.updateSchedule(selected.weekday, opens, closes, selected.slotMinutes, closed)
    }
}

/**
 * Edits one day; times are typed as HH:mm and only checked while the day is open.
 */
@Composable
private fun ScheduleEditor(schedule: DoctorSchedule, isSaving: Boolean, error: String?, onDismiss: () -> Unit, onSave: (String, String, Boolean) -> Unit) {
    // Drafts are keyed on schedule, so picking another day, or receiving a new object for the same
    // day, resets them.
    var closed by remember(schedule) { mutableStateOf(schedule.isClosed) }
    // take(5) cuts a value such as "09:00:00" to "09:00" so that it passes timeFormat; missing
    // times default to 09:00 and 17:00.
    var opens by remember(schedule) { mutableStateOf(schedule.opensAt?.take(5) ?: "09:00") }
    var closes by remember(schedule) { mutableStateOf(schedule.closesAt?.take(5) ?: "17:00") }
    // Plain string comparison works because both times are zero-padded HH:mm: "09:30" < "17:00"
    // holds, and equal times fail. A closed day is valid whatever the fields hold, and those draft
    // times are still passed to onSave.
    val valid = closed || (timeFormat.matches(opens) && timeFormat.matches(closes) && opens < closes)
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(dayNames[schedule.weekday])) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(AppSpacing.sm.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(R.string.closed), Modifier.weight(1f))
                    // Switching to closed hides the time fields but keeps their drafts, so
                    // switching back restores them.
                    Switch(closed, { closed = it }, colors = SwitchDefaults.colors(checkedTrackColor = AppColors.error))
                }
                if (!closed) {
                    // Number keyboard only; the text is not filtered, so validity is decided
                    // solely by timeFormat.
                    OutlinedTextField(opens, { opens = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.opens_at)) }, placeholder = { Text("HH:mm") }, singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
                    OutlinedTextField(closes, { closes = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.closes_at)) }, placeholder = { Text("HH:mm") }, singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
                }
                error?.let { Text(it, color = AppColors.error, fontSize = 12.sp) }
            }
        },
        confirmButton = {
            TextButton({ onSave(opens, closes, closed) }, enabled = valid && !isSaving) {
                // While saving, a spinner replaces the label, and both the confirm and cancel
                // buttons are disabled.
                if (isSaving) CircularProgressIndicator(Modifier.size(18.dp), color = AppColors.primary, strokeWidth = 2.dp) else Text(stringResource(R.string.save), color = AppColors.primary)
            }
        },
        dismissButton = { TextButton(onDismiss, enabled = !isSaving) { Text(stringResource(R.string.cancel)) } }
    )
}
