/*
 * Renders the doctor's home screen from DashboardViewModel's uiState: a greeting header, four stat
 * cards, a subscription card whose content depends on the subscription status, and the pending
 * appointments. RefreshOnResume asks the view model to reload each time the screen returns to the
 * foreground after its first start. Two dialogs are driven by flags in the same state, and their
 * buttons go through action objects built from the view model. Every change therefore flows back
 * through the view model and returns as new state.
 */
package com.lorderio.doctor.ui.screens.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Event
import androidx.compose.material.icons.filled.HourglassEmpty
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.lorderio.doctor.R
import com.lorderio.doctor.data.model.Appointment
import com.lorderio.doctor.ui.theme.AppColors
import com.lorderio.doctor.ui.theme.AppRadius
import com.lorderio.doctor.ui.theme.AppSpacing

/** The first ON_RESUME is the screen's own start (its view model already loads in init); later ones refresh. */
@Composable
internal fun RefreshOnResume(refresh: () -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Because the flag outlives recomposition and a change of lifecycle owner, a newly added
    // observer does not treat the next resume as a first start.
    val hasBeenResumedBefore = rememberSaveable(init = DashboardScreenHasBeenResumedBefore) // kept while another screen is on top
    // Keyed on lifecycleOwner: if the owner changes, the old effect is disposed and a fresh
    // observer is added to the new owner's lifecycle.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) { if (hasBeenResumedBefore.value) refresh() else hasBeenResumedBefore.value = true }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The last expression is the DisposableEffectResult that runs when the key changes or the
        // screen leaves composition; it receives the same owner and observer registered above.
        DashboardScreenOnDispose(lifecycleOwner, observer)
    }
}

@Composable
fun DashboardScreen(viewModel: DashboardViewModel = hiltViewModel(), onAppointments: () -> Unit, onNotifications: () -> Unit) {
    // The State object itself is kept, not just its value, because OpenWhatsAppAction is given the
    // State rather than a snapshot.
    val uiStateState = viewModel.uiState.collectAsState()
    val uiState by uiStateState
    val context = LocalContext.current
    RefreshOnResume(viewModel::refresh)
    Column(Modifier.fillMaxSize().background(AppColors.background).verticalScroll(rememberScrollState())) {
        Header(uiState.doctorName, uiState.formattedDate, onNotifications)
        // The bar sits under the header without replacing content, so the values already shown
        // stay visible during a reload.
        if (uiState.isLoading) LinearProgressIndicator(Modifier.fillMaxWidth(), color = AppColors.primary)
        Column(Modifier.padding(AppSpacing.md.dp), verticalArrangement = Arrangement.spacedBy(AppSpacing.md.dp)) {
            uiState.errorMessage?.let { Text(it, color = AppColors.error, fontSize = 13.sp, fontWeight = FontWeight.SemiBold) }
            val stats = uiState.stats
            Row(horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm.dp)) {
                // Stats fall back to 0 while stats is null, so the cards show zeros before the
                // first load or after a failed one.
                StatCard(Icons.Filled.Event, "${stats?.appointmentsToday ?: 0}", stringResource(R.string.todays_appointments), AppColors.primary, Modifier.weight(1f))
                StatCard(Icons.Filled.HourglassEmpty, "${stats?.pendingRequests ?: 0}", stringResource(R.string.pending_appointments), AppColors.warning, Modifier.weight(1f))
            }
            Row(horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm.dp)) {
                StatCard(Icons.Filled.CheckCircle, "${stats?.completedThisMonth ?: 0}", stringResource(R.string.filter_completed) + " · " + stringResource(R.string.this_month), AppColors.success, Modifier.weight(1f))
                // String.format uses the default locale and one decimal, e.g. 4.26 shows as "4.3",
                // or "4,3" under a locale with a decimal comma.
                StatCard(Icons.Filled.Star, String.format("%.1f", stats?.ratingAverage ?: 0.0), stringResource(R.string.rating), AppColors.accent, Modifier.weight(1f))
            }
            SubscriptionCard(uiState, viewModel)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.pending_appointments), Modifier.weight(1f), color = AppColors.textPrimary, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                TextButton(onClick = onAppointments) { Text(stringResource(R.string.view_all_appointments), color = AppColors.primary, fontSize = 13.sp) }
            }
            // The empty text and the rows never show together, since forEach over an empty list
            // draws nothing.
            if (uiState.pendingAppointments.isEmpty()) Text(stringResource(R.string.no_pending_requests), color = AppColors.textSecondary, fontSize = 14.sp)
            uiState.pendingAppointments.forEach { PendingAppointmentRow(it, onAppointments) }
        }
    }
    // Shows whatsAppNumber under the waiting message; dismissing by tapping outside and the close
    // button both go through DismissWhatsAppDialogAction.
    if (uiState.showWhatsAppDialog) AlertDialog(
        onDismissRequest = DismissWhatsAppDialogAction(viewModel),
        confirmButton = { TextButton(onClick = OpenWhatsAppAction(context, viewModel, uiStateState)) { Text(stringResource(R.string.open_whatsapp)) } },
        dismissButton = { TextButton(onClick = DismissWhatsAppDialogAction(viewModel)) { Text(stringResource(R.string.close)) } },
        title = { Text(stringResource(R.string.contact_admin)) },
        text = { Text("${stringResource(R.string.subscription_waiting_admin)}\n${uiState.whatsAppNumber}") }
    )
    if (uiState.showActivationSuccess) AlertDialog(
        onDismissRequest = DismissActivationSuccessAction(viewModel),
        confirmButton = { TextButton(onClick = DismissActivationSuccessAction(viewModel)) { Text(stringResource(R.string.ok)) } },
        title = { Text(stringResource(R.string.success)) },
        text = { Text(stringResource(R.string.subscription_activated_success)) }
    )
}

/**
 * Gradient greeting bar; the date's first letter is capitalized, e.g. "monday" becomes "Monday",
 * and an empty date stays empty.
 */
@Composable private fun Header(doctorName: String, date: String, onNotifications: () -> Unit) {
    Row(Modifier.fillMaxWidth().background(Brush.linearGradient(listOf(AppColors.primary, AppColors.primaryDark))).padding(AppSpacing.lg.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(stringResource(R.string.welcome_back_doctor, doctorName), color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Text(date.replaceFirstChar { it.uppercase() }, color = Color.White.copy(0.9f), fontSize = 13.sp)
        }
        IconButton(onClick = onNotifications) { Icon(Icons.Filled.Notifications, stringResource(R.string.notifications), tint = Color.White) }
    }
}

/**
 * The caller passes weight(1f) in modifier, so the two cards in a row split its width equally; the
 * label is capped at two lines.
 */
@Composable private fun StatCard(icon: ImageVector, value: String, label: String, color: Color, modifier: Modifier) {
    Card(modifier, RoundedCornerShape(AppRadius.lg.dp), CardDefaults.cardColors(containerColor = AppColors.surface)) {
        Column(Modifier.padding(AppSpacing.md.dp)) {
            Icon(icon, null, Modifier.size(22.dp), tint = color)
            Spacer(Modifier.height(6.dp))
            Text(value, color = AppColors.textPrimary, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            Text(label, color = AppColors.textSecondary, fontSize = 12.sp, maxLines = 2)
        }
    }
}

/**
 * The when takes the first matching branch. The loading text shows only while no subscription is
 * known yet, so a reload keeps showing the last status. A null subscription after loading falls to
 * the activation branch. The contact button below applies to every non-active case, pending
 * included, whenever paymentInfo is valid.
 */
@Composable private fun SubscriptionCard(uiState: DashboardUiState, viewModel: DashboardViewModel) {
    val sub = uiState.subscription
    Card(Modifier.fillMaxWidth(), RoundedCornerShape(AppRadius.lg.dp), CardDefaults.cardColors(containerColor = AppColors.surface)) {
        Column(Modifier.padding(AppSpacing.md.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(stringResource(R.string.subscription_title), color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            when {
                uiState.isLoadingSubscription && sub == null -> Text(stringResource(R.string.subscription_loading), color = AppColors.textSecondary)
                sub?.isActive == true -> {
                    Text(stringResource(R.string.active_subscription), color = AppColors.success, fontWeight = FontWeight.SemiBold)
                    sub.daysRemaining?.let { Text(stringResource(R.string.days_remaining_full, it), color = AppColors.textSecondary, fontSize = 13.sp) }
                }
                sub?.status == "pending" -> {
                    Text(stringResource(R.string.subscription_pending_title), color = AppColors.warning, fontWeight = FontWeight.SemiBold)
                    Text(stringResource(R.string.subscription_waiting_admin), color = AppColors.textSecondary, fontSize = 13.sp)
                }
                else -> {
                    Text(stringResource(R.string.subscription_required), color = AppColors.error, fontWeight = FontWeight.SemiBold)
                    Text(stringResource(R.string.subscription_message), color = AppColors.textSecondary, fontSize = 13.sp)
                    // The button is disabled while isActivatingSubscription, and its content is
                    // drawn from that same flag.
                    Button(onClick = viewModel::activateSubscription, Modifier.fillMaxWidth(), enabled = !uiState.isActivatingSubscription, colors = ButtonDefaults.buttonColors(AppColors.primary)) { SubscriptionActivationContent(uiState.isActivatingSubscription) }
                }
            }
            if (sub?.isActive != true && uiState.paymentInfo?.isValid() == true) OutlinedButton(onClick = viewModel::showContactAdmin, Modifier.fillMaxWidth()) { Text(stringResource(R.string.contact_admin), color = AppColors.primary) }
        }
    }
}

/**
 * Every row opens the same onAppointments destination rather than one appointment, and a missing
 * patient or name shows the generic fallback label.
 */
@Composable private fun PendingAppointmentRow(appointment: Appointment, onClick: () -> Unit) {
    Card(onClick, Modifier.fillMaxWidth(), shape = RoundedCornerShape(AppRadius.md.dp), colors = CardDefaults.cardColors(containerColor = AppColors.surface)) {
        Row(Modifier.padding(AppSpacing.md.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Filled.Person, null, tint = AppColors.primary)
            Column(Modifier.weight(1f).padding(start = AppSpacing.sm.dp)) {
                Text(appointment.patient?.name ?: stringResource(R.string.patient_fallback), color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold)
                Text("${appointment.formattedDate} · ${appointment.formattedTime}", color = AppColors.textSecondary, fontSize = 13.sp)
            }
        }
    }
}
