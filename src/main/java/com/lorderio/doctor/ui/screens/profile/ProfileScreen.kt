/*
 * Shows the doctor's profile from ProfileViewModel's state: a header with initials, name,
 * specialty and rating, then contact details, subscription status, reviews, language choice, help
 * and logout. When no doctor is loaded, the screen collapses to a spinner or to an error with a
 * retry button and returns early. Data flows one way: taps call view model methods, and the screen
 * redraws from the new state, including the logout dialog flag and logoutSuccess, which triggers
 * onLogout through an effect. A system content picker passes the chosen image URI to
 * uploadProfileImage.
 */
package com.lorderio.doctor.ui.screens.profile

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Help
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.LocalHospital
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lorderio.doctor.R
import com.lorderio.doctor.data.model.DoctorSubscription
import com.lorderio.doctor.data.model.Language
import com.lorderio.doctor.ui.screens.dashboard.RefreshOnResume
import com.lorderio.doctor.ui.theme.AppColors
import com.lorderio.doctor.ui.theme.AppRadius
import com.lorderio.doctor.ui.theme.AppSpacing

/**
 * getValue below throws for a Language that has no entry here, so every Language entry needs a
 * string mapping.
 */
private val languageNames = mapOf(Language.FRENCH to R.string.language_french, Language.ENGLISH to R.string.language_english, Language.ARABIC to R.string.language_arabic)

@Composable
fun ProfileScreen(viewModel: ProfileViewModel = hiltViewModel(), onEditProfile: () -> Unit, onHelp: () -> Unit, onLogout: () -> Unit) {
    val state by viewModel.uiState.collectAsState()
    // refresh is handed to RefreshOnResume; the same method backs the Retry button.
    RefreshOnResume(viewModel::refresh)
    val context = LocalContext.current
    // GetContent returns null when the user backs out of the picker, and in that case nothing is
    // uploaded.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let { viewModel.uploadProfileImage(it, context) } }
    // Runs again only when logoutSuccess changes, and calls onLogout only once the flag is true.
    LaunchedEffect(state.logoutSuccess) { if (state.logoutSuccess) onLogout() }
    val doctor = state.doctor
    val language = state.selectedLanguage
    // Without a doctor there is nothing to render, so the screen shows loading or an error and
    // stops; on this path the logout dialog at the end is not reached either.
    if (doctor == null) {
        Box(Modifier.fillMaxSize().background(AppColors.background), contentAlignment = Alignment.Center) {
            if (state.isLoading) CircularProgressIndicator(color = AppColors.primary)
            else Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // A message from the view model takes precedence over the generic loading error.
                Text(state.errorMessage ?: stringResource(R.string.error_loading_profile), color = AppColors.error)
                TextButton(viewModel::refresh) { Text(stringResource(R.string.retry), color = AppColors.primary) }
            }
        }
        return
    }
    // The displayed name depends on the selected language and also supplies the initials below.
    val name = doctor.displayName(language)
    Column(Modifier.fillMaxSize().background(AppColors.background).verticalScroll(rememberScrollState()).padding(AppSpacing.md.dp), verticalArrangement = Arrangement.spacedBy(AppSpacing.md.dp)) {
        // Header: no image library is in the build, so the photo is a circle with the initials.
        SectionCard {
            Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                Box(contentAlignment = Alignment.BottomEnd) {
                    Box(Modifier.size(96.dp).clip(CircleShape).background(AppColors.primaryLight), contentAlignment = Alignment.Center) {
                        if (state.isUploadingImage) CircularProgressIndicator(color = Color.White)
                        else Text(name.split(" ").filter { it.isNotBlank() }.take(2).joinToString("") { it.take(1).uppercase() }, color = Color.White, fontSize = 32.sp, fontWeight = FontWeight.Bold)
                    }
                    // The camera badge sits at the avatar's bottom end and launches the picker for
                    // any image type; it is disabled during an upload, so only one upload starts
                    // from here at a time.
                    Box(Modifier.size(32.dp).clip(CircleShape).background(AppColors.primary).clickable(enabled = !state.isUploadingImage) { picker.launch("image/*") }, contentAlignment = Alignment.Center) {
                        Icon(Icons.Filled.CameraAlt, null, Modifier.size(18.dp), tint = Color.White)
                    }
                }
                Spacer(Modifier.height(AppSpacing.sm.dp))
                Text(name, color = AppColors.textPrimary, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                doctor.specialty?.let { Text(it.displayName(language), color = AppColors.primaryDark, fontSize = 15.sp) }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(doctor.ratingStars, color = AppColors.accent, fontSize = 18.sp)
                    // The average is shown with one decimal, so 4.26 becomes " 4.3 ", followed by
                    // the count text; String.format uses the default locale, so the decimal
                    // separator and digits follow it. Nothing is shown when rating is null.
                    doctor.rating?.let { Text(" %.1f ".format(it.average) + stringResource(R.string.reviews_count_parenthesized, it.count), color = AppColors.textSecondary, fontSize = 13.sp) }
                }
                // Errors that arrive after the profile has loaded appear under the header instead
                // of replacing the screen.
                state.errorMessage?.let { Text(it, color = AppColors.error, fontSize = 12.sp) }
                Spacer(Modifier.height(AppSpacing.sm.dp))
                OutlinedButton(onEditProfile, shape = RoundedCornerShape(AppRadius.md.dp)) {
                    Icon(Icons.Filled.Edit, null, Modifier.size(18.dp), tint = AppColors.primary); Spacer(Modifier.width(6.dp)); Text(stringResource(R.string.edit_profile), color = AppColors.primary)
                }
            }
        }
        SectionCard(stringResource(R.string.contact_info)) {
            // phonePublic is shown when it is set; otherwise phone is shown.
            InfoRow(Icons.Filled.Phone, stringResource(R.string.phone_number), doctor.phonePublic ?: doctor.phone)
            InfoRow(Icons.Filled.Email, stringResource(R.string.email), doctor.email)
            InfoRow(Icons.Filled.LocalHospital, stringResource(R.string.clinic_name), doctor.clinicName)
            InfoRow(Icons.Filled.LocationOn, stringResource(R.string.address), doctor.address)
            // Null parts are dropped before joining: both set gives "A / B", one set gives just
            // that name, and none gives an empty string that InfoRow shows as "-".
            InfoRow(Icons.Filled.Map, stringResource(R.string.wilaya) + " / " + stringResource(R.string.commune), listOfNotNull(doctor.wilaya?.displayName, doctor.commune?.displayName).joinToString(" / "))
        }
        SectionCard(stringResource(R.string.subscription_title)) { SubscriptionStatus(state.subscription, state.isLoadingSubscription) }
        SectionCard(stringResource(R.string.my_reviews)) {
            // With no reviews, the placeholder is shown and the loop below draws nothing.
            if (state.reviews.isEmpty()) Text(stringResource(R.string.no_reviews), color = AppColors.textSecondary, fontSize = 14.sp)
            state.reviews.forEach { r ->
                Column(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(r.patient.name, Modifier.weight(1f), color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold, fontSize = 14.sp)
                        Text(r.formattedDate, color = AppColors.textTertiary, fontSize = 12.sp)
                    }
                    Text(r.starsString, color = AppColors.accent, fontSize = 14.sp)
                    // A blank or null comment produces no line.
                    r.comment?.takeIf { it.isNotBlank() }?.let { Text(it, color = AppColors.textSecondary, fontSize = 13.sp) }
                }
            }
        }
        SectionCard(stringResource(R.string.language)) {
            Row(horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm.dp)) {
                Language.entries.forEach { lang ->
                    FilterChip(language == lang, { if (language != lang) viewModel.onLanguageSelected(lang) }, { Text(stringResource(languageNames.getValue(lang))) })
                }
            }
        }
        SectionCard {
            Row(Modifier.fillMaxWidth().clickable(onClick = onHelp).padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.AutoMirrored.Filled.Help, null, tint = AppColors.primary); Spacer(Modifier.width(12.dp)); Text(stringResource(R.string.help_support), color = AppColors.textPrimary, fontWeight = FontWeight.Medium)
            }
        }
        // Opens the confirmation dialog only; the logout itself runs from that dialog's Yes
        // button.
        Button(viewModel::showLogoutDialog, Modifier.fillMaxWidth().height(52.dp), shape = RoundedCornerShape(AppRadius.md.dp), colors = ButtonDefaults.buttonColors(containerColor = AppColors.error)) {
            Icon(Icons.AutoMirrored.Filled.Logout, null, tint = Color.White); Spacer(Modifier.width(8.dp)); Text(stringResource(R.string.logout), color = Color.White, fontWeight = FontWeight.Bold)
        }
    }
    // Back, outside taps and No all dismiss; only Yes calls logout, and navigation then waits for
    // logoutSuccess.
    if (state.showLogoutDialog) AlertDialog(
        onDismissRequest = viewModel::dismissLogoutDialog,
        title = { Text(stringResource(R.string.logout)) },
        text = { Text(stringResource(R.string.logout_confirm)) },
        confirmButton = { TextButton(viewModel::logout) { Text(stringResource(R.string.yes), color = AppColors.error) } },
        dismissButton = { TextButton(viewModel::dismissLogoutDialog) { Text(stringResource(R.string.no)) } }
    )
}

/**
 * Card shell for each section: an optional title followed by the content, spaced sm apart.
 */
@Composable
private fun SectionCard(title: String? = null, content: @Composable () -> Unit) {
    Card(Modifier.fillMaxWidth(), RoundedCornerShape(AppRadius.lg.dp), CardDefaults.cardColors(containerColor = AppColors.surface)) {
        Column(Modifier.fillMaxWidth().padding(AppSpacing.md.dp), verticalArrangement = Arrangement.spacedBy(AppSpacing.sm.dp)) {
            title?.let { Text(it, color = AppColors.textPrimary, fontSize = 17.sp, fontWeight = FontWeight.SemiBold) }
            content()
        }
    }
}

@Composable
private fun InfoRow(icon: ImageVector, label: String, value: String?) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, null, Modifier.size(20.dp), tint = AppColors.primary)
        Spacer(Modifier.width(12.dp))
        Column {
            Text(label, color = AppColors.textTertiary, fontSize = 12.sp)
            // A null or blank value is shown as "-", so a missing contact field still keeps its
            // row.
            Text(value?.takeIf { it.isNotBlank() } ?: "-", color = AppColors.textPrimary, fontSize = 14.sp)
        }
    }
}

@Composable
private fun SubscriptionStatus(subscription: DoctorSubscription?, isLoading: Boolean) {
    // Order matters here. The loading text shows only while nothing has been loaded yet, so a
    // refresh keeps showing the last subscription. isActive is checked before status, so an active
    // subscription reads as active whatever its status string. Any other status that is not
    // "pending" reads as subscription required.
    val (text, color) = when {
        isLoading && subscription == null -> stringResource(R.string.subscription_loading) to AppColors.textSecondary
        subscription == null -> stringResource(R.string.no_subscription) to AppColors.textSecondary
        subscription.isActive -> stringResource(R.string.active_subscription) to AppColors.success
        subscription.status == "pending" -> stringResource(R.string.subscription_pending_title) to AppColors.warning
        else -> stringResource(R.string.subscription_required) to AppColors.error
    }
    Text(text, color = color, fontWeight = FontWeight.SemiBold)
    // The plan name is shown whenever a plan exists, whatever the status.
    subscription?.plan?.let { Text(it.name, color = AppColors.textSecondary, fontSize = 13.sp) }
    // The null-safe == true check also proves subscription is non-null for the smart cast; days
    // remaining appear only for an active subscription with a known count.
    if (subscription?.isActive == true) subscription.daysRemaining?.let { Text(stringResource(R.string.days_remaining, it), color = AppColors.textSecondary, fontSize = 13.sp) }
}
