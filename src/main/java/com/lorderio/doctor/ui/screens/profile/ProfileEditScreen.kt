/*
 * Draws the profile edit form from ProfileEditViewModel's state and sends each user action back to
 * that view model, so the screen itself keeps only transient UI state such as the map picker's
 * selected point. The collected uiState is read once as a snapshot for this composable and also
 * passed as a State holder to the section composables. Saving, image deletion and location picking
 * work as request-and-flag cycles: buttons call the view model, and the screen reacts to flags
 * such as isSaving, saveSuccess, showDeleteImageDialog and showLocationPicker. EditTextField and
 * DropdownField are reusable outlined fields styled like the rest of the form.
 */
package com.lorderio.doctor.ui.screens.profile

import androidx.compose.foundation.background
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
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.rememberCameraPositionState
import com.lorderio.doctor.R
import com.lorderio.doctor.ui.theme.AppColors
import com.lorderio.doctor.ui.theme.AppRadius
import com.lorderio.doctor.ui.theme.AppSpacing

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileEditScreen(viewModel: ProfileEditViewModel = hiltViewModel(), onBack: () -> Unit, onSave: () -> Unit) {
    // Keeps the State object, not just its value, because the section, map and location-button
    // composables below take the holder; `state` is this composable's snapshot of it.
    val uiStateState = viewModel.uiState.collectAsState()
    val state = uiStateState.value
    val context = LocalContext.current
    // Keyed on saveSuccess, so the effect restarts only when the flag changes; onSave fires once
    // when it turns true, not on later recompositions while it stays true.
    LaunchedEffect(state.saveSuccess) { if (state.saveSuccess) onSave() }
    // While isLoading is true the whole form is replaced by a centred spinner, so no field or
    // button can be used before the data arrives.
    Scaffold(
        topBar = { TopAppBar(title = { Text(stringResource(R.string.edit_profile), color = Color.White, fontWeight = FontWeight.Bold) }, navigationIcon = { NavigateBackIconContent(onBack) }, colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.primary)) },
        containerColor = AppColors.background
    ) { padding ->
        if (state.isLoading) Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = AppColors.primary) }
        else Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(AppSpacing.md.dp)) {
            // Image section: no image library is in the build, so the photo shows as initials.
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                // Initials are the first character of each name part, uppercased: firstName "sara"
                // and lastName "ali" give "SA"; an empty part adds nothing, so two empty names
                // leave the circle blank.
                Box(Modifier.size(80.dp).clip(CircleShape).background(AppColors.primaryLight), contentAlignment = Alignment.Center) {
                    // While a delete is in flight, the spinner replaces the initials.
                    if (state.isDeletingImage) CircularProgressIndicator(color = Color.White)
                    else Text((state.firstName.take(1) + state.lastName.take(1)).uppercase(), color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold)
                }
                // The delete action is offered only when a profile image URL is set.
                if (state.profileImageUrl != null) {
                    Spacer(Modifier.width(AppSpacing.md.dp))
                    // Only opens the confirmation dialog; the delete itself runs from that
                    // dialog's confirm button. Disabled during deletion so a second request cannot
                    // be started from here.
                    OutlinedButton(viewModel::showDeleteImageDialog, enabled = !state.isDeletingImage) {
                        Icon(Icons.Filled.Delete, null, Modifier.size(18.dp), tint = AppColors.error); Spacer(Modifier.width(6.dp)); Text(stringResource(R.string.delete), color = AppColors.error)
                    }
                }
            }
            Spacer(Modifier.height(AppSpacing.md.dp))
            // Both sections take the view model for callbacks and the State holder for values.
            ProfileEditSectionContent(viewModel, uiStateState)
            Spacer(Modifier.height(12.dp))
            ProfileFieldsSection(viewModel, uiStateState)
            Spacer(Modifier.height(AppSpacing.md.dp))
            Card(Modifier.fillMaxWidth(), RoundedCornerShape(AppRadius.lg.dp), CardDefaults.cardColors(containerColor = AppColors.surface)) {
                Column(Modifier.padding(AppSpacing.md.dp)) {
                    Text(stringResource(R.string.location_title), color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                    Spacer(Modifier.height(AppSpacing.sm.dp))
                    // The preview map needs both coordinates; if either one is null, the card
                    // shows the no-location text instead.
                    if (state.latitude != null && state.longitude != null) Column(Modifier.fillMaxWidth().height(180.dp).clip(RoundedCornerShape(AppRadius.md.dp))) { ProfileLocationMap(uiStateState) }
                    else Text(stringResource(R.string.no_location_set), color = AppColors.textSecondary, fontSize = 14.sp)
                    Spacer(Modifier.height(AppSpacing.sm.dp))
                    // The click handler comes from showLocationPickerAction; the full-screen
                    // picker further down appears whenever state.showLocationPicker is true.
                    OutlinedButton(showLocationPickerAction(viewModel), Modifier.fillMaxWidth()) { ProfileLocationButtonContent(uiStateState) }
                }
            }
            // Validation errors hold a string resource name; other errors are shown as given.
            state.errorMessage?.let { msg ->
                val id = context.resources.getIdentifier(msg, "string", context.packageName)
                Spacer(Modifier.height(12.dp))
                // getIdentifier returns 0 when no string resource has that name, so any message
                // that is not a resource name, for example one containing spaces, is printed
                // verbatim.
                Text(if (id != 0) stringResource(id) else msg, color = AppColors.error, fontSize = 13.sp)
            }
            Spacer(Modifier.height(AppSpacing.md.dp))
            // Disabled while isSaving so repeated taps cannot start overlapping saves; leaving the
            // screen after a save happens only through the saveSuccess effect at the top.
            Button(SaveProfileFunction(viewModel), Modifier.fillMaxWidth().height(52.dp), enabled = !state.isSaving, shape = RoundedCornerShape(AppRadius.md.dp), colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary)) {
                if (state.isSaving) CircularProgressIndicator(Modifier.size(22.dp), color = Color.White, strokeWidth = 2.dp) else Text(stringResource(R.string.save_changes), fontWeight = FontWeight.Bold)
            }
        }
    }
    // Outside taps, back and the No button all call the same dismiss handler; only Yes runs the
    // deletion.
    if (state.showDeleteImageDialog) AlertDialog(
        onDismissRequest = DismissDeleteImageDialogFunction(viewModel),
        title = { Text(stringResource(R.string.delete)) },
        confirmButton = { TextButton(DeleteProfileImageFunction(viewModel)) { Text(stringResource(R.string.yes), color = AppColors.error) } },
        dismissButton = { TextButton(DismissDeleteImageDialogFunction(viewModel)) { Text(stringResource(R.string.no)) } }
    )
    // The picker exists only while this flag is true, so the state it remembers is dropped as soon
    // as it closes.
    if (state.showLocationPicker) {
        // Starts on the saved point, or on Algiers when none is set.
        val start = if (state.latitude != null && state.longitude != null) LatLng(state.latitude, state.longitude) else LatLng(36.7538, 3.0588)
        // remember has no key, so the pin stays wherever the user moves it while the dialog is
        // open; because closing removes it from composition, reopening starts again from the saved
        // point.
        val selectedPosition = remember { mutableStateOf(start) }
        // The camera is centred on the same start point at zoom level 13.
        val cameraPositionState = rememberCameraPositionState { position = CameraPosition.fromLatLngZoom(start, 13f) }
        // usePlatformDefaultWidth = false lets the dialog fill the whole screen; back or outside
        // dismissal only hides the picker and keeps the previous location.
        Dialog(viewModel::hideLocationPicker, DialogProperties(usePlatformDefaultWidth = false)) {
            Column(Modifier.fillMaxSize().background(AppColors.surface)) {
                // Confirming a point first stores it in the view model and then hides the picker;
                // dismissing hides the picker without changing anything.
                LocationPickerColumnContent(
                    onLocationSelected = { lat, lng -> viewModel.onLocationChange(lat, lng); viewModel.hideLocationPicker() },
                    onDismiss = viewModel::hideLocationPicker,
                    cameraPositionState = cameraPositionState,
                    selectedPosition = selectedPosition
                )
            }
        }
    }
}

/**
 * The caller's modifier is extended with fillMaxWidth, so the field always takes the full width;
 * the icon has no content description and is tinted with the primary colour.
 */
@Composable
fun EditTextField(value: String, onValueChange: (String) -> Unit, label: String, leadingIcon: ImageVector, keyboardType: KeyboardType = KeyboardType.Text, modifier: Modifier = Modifier) {
    OutlinedTextField(value, onValueChange, modifier.fillMaxWidth(), label = { Text(label) }, leadingIcon = { Icon(leadingIcon, null, tint = AppColors.primary) }, singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = keyboardType), shape = RoundedCornerShape(AppRadius.md.dp))
}

/**
 * Read-only field that opens a menu of items; picking one reports it and closes the menu.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T> DropdownField(label: String, value: String, icon: ImageVector, items: List<T>, onItemSelected: (T) -> Unit, itemLabel: (T) -> String, enabled: Boolean = true) {
    // Open state belongs to each DropdownField instance and survives recomposition through
    // remember.
    val expanded = remember { mutableStateOf(false) }
    // The menu shows only while expanded and enabled are both true, and any expand request made
    // while disabled is stored as false, so a disabled field never opens.
    ExposedDropdownMenuBox(expanded.value && enabled, { expanded.value = it && enabled }) {
        // readOnly with a no-op change callback means the text always shows the value passed in,
        // which changes only when the caller passes a new one; PrimaryNotEditable makes a tap
        // anywhere on the field toggle the menu.
        OutlinedTextField(
            value, DropdownFieldNoOpCallback, Modifier.fillMaxWidth().menuAnchor(MenuAnchorType.PrimaryNotEditable, enabled), enabled = enabled, readOnly = true, singleLine = true,
            label = { Text(label) }, leadingIcon = { Icon(icon, null, tint = AppColors.primary) },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded.value) }, shape = RoundedCornerShape(AppRadius.md.dp)
        )
        // Tapping outside the menu closes it without reporting a selection.
        ExposedDropdownMenu(expanded.value && enabled, { expanded.value = false }) {
            // Items appear in list order, each labelled by itemLabel; an empty list gives an empty
            // menu.
            items.forEach { item -> DropdownMenuItem(text = { DropdownItemText(itemLabel, item).Content() }, onClick = DropdownItemClick(onItemSelected, item, expanded)::invoke) }
        }
    }
}
