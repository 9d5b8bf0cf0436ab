package com.lorderio.doctor.ui.screens.onboarding

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import com.lorderio.doctor.R
import com.lorderio.doctor.data.model.Commune
import com.lorderio.doctor.data.model.Language
import com.lorderio.doctor.data.model.Specialty
import com.lorderio.doctor.data.model.Wilaya
import com.lorderio.doctor.ui.theme.AppColors
import com.lorderio.doctor.ui.theme.AppRadius
import com.lorderio.doctor.ui.theme.AppSpacing

@Composable
fun OnboardingScreen(viewModel: OnboardingViewModel = hiltViewModel(), onComplete: () -> Unit) {
    val uiStateState = viewModel.uiState.collectAsState()
    val state by uiStateState
    LaunchedEffect(state.onboardingComplete) { if (state.onboardingComplete) onComplete() }
    val stepContent = remember(viewModel, uiStateState) { AnimatedStepContent(viewModel, uiStateState) }
    Column(Modifier.fillMaxSize().background(AppColors.background).statusBarsPadding().navigationBarsPadding().padding(AppSpacing.md.dp)) {
        Text(stringResource(R.string.complete_profile_message), color = AppColors.textSecondary, fontSize = 14.sp)
        Spacer(Modifier.height(12.dp))
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            repeat(state.totalSteps) { Box(Modifier.weight(1f).height(6.dp).clip(RoundedCornerShape(3.dp)).background(if (it <= state.currentStep) AppColors.primary else AppColors.primary.copy(0.2f))) }
        }
        if (state.isLoadingData) LinearProgressIndicator(Modifier.fillMaxWidth().padding(top = 8.dp), color = AppColors.primary)
        Spacer(Modifier.height(16.dp))
        AnimatedContent(targetState = state.currentStep, modifier = Modifier.weight(1f).fillMaxWidth(), transitionSpec = AnimatedStepTransition, label = "onboardingStep", content = stepContent)
        // Validation errors arrive as "@<string id>" (see OnboardingViewModel); server errors as text.
        state.errorMessage?.let { m -> if (m.startsWith("@")) m.drop(1).toIntOrNull()?.let { stringResource(it) } ?: m else m }?.let {
            Row(Modifier.fillMaxWidth().padding(top = 8.dp).clip(RoundedCornerShape(AppRadius.md.dp)).background(AppColors.error.copy(0.1f)).padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Filled.Warning, null, Modifier.size(20.dp), tint = AppColors.error); Spacer(Modifier.width(8.dp))
                Text(it, Modifier.weight(1f), color = AppColors.error, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                IconButton(DismissErrorReference(viewModel)) { Icon(Icons.Filled.Close, stringResource(R.string.close), tint = AppColors.error) }
            }
        }
        Row(Modifier.fillMaxWidth().padding(top = 12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            if (state.currentStep > 0) OutlinedButton(PreviousStepReference(viewModel), Modifier.weight(1f).height(52.dp), enabled = !state.isSubmitting, shape = RoundedCornerShape(AppRadius.md.dp)) { Text(stringResource(R.string.back), color = AppColors.primary) }
            Button(NextStepReference(viewModel), Modifier.weight(1f).height(52.dp), enabled = !state.isSubmitting && !state.isLoadingData, shape = RoundedCornerShape(AppRadius.md.dp), colors = ButtonDefaults.buttonColors(AppColors.primary)) {
                if (state.isSubmitting) CircularProgressIndicator(Modifier.size(22.dp), color = Color.White, strokeWidth = 2.dp)
                else Text(stringResource(if (state.currentStep == state.totalSteps - 1) R.string.done else R.string.next), color = Color.White, fontWeight = FontWeight.Bold)
            }
        }
    }
}

@Composable
fun Step1BasicInfo(name: String, phonePublic: String, onNameChange: (String) -> Unit, onPhonePublicChange: (String) -> Unit) {
    StepColumn(stringResource(R.string.personal_info)) {
        Field(name, onNameChange, stringResource(R.string.full_name))
        Field(phonePublic, onPhonePublicChange, stringResource(R.string.public_phone), KeyboardType.Phone)
    }
}

@Composable
fun Step2ClinicInfo(clinicName: String, selectedSpecialty: Specialty?, specialties: List<Specialty>, currentLanguage: Language, onClinicNameChange: (String) -> Unit, onSpecialtySelect: (Specialty) -> Unit) {
    val showSpecialtyPicker = remember { mutableStateOf(false) }
    StepColumn(stringResource(R.string.clinic_info)) {
        Field(clinicName, onClinicNameChange, stringResource(R.string.clinic_name))
        PickerField(stringResource(R.string.specialty), selectedSpecialty?.displayName(currentLanguage), stringResource(R.string.select_specialty)) { showSpecialtyPicker.value = true }
    }
    if (showSpecialtyPicker.value) PickerDialog(stringResource(R.string.select_specialty), showSpecialtyPicker, SpecialtyListContent(specialties, selectedSpecialty, onSpecialtySelect, showSpecialtyPicker, currentLanguage))
}

@Composable
fun Step3Location(selectedWilaya: Wilaya?, selectedCommune: Commune?, address: String, wilayas: List<Wilaya>, communes: List<Commune>, onWilayaSelect: (Wilaya) -> Unit, onCommuneSelect: (Commune) -> Unit, onAddressChange: (String) -> Unit) {
    val showWilayaPicker = remember { mutableStateOf(false) }
    val showCommunePicker = remember { mutableStateOf(false) }
    StepColumn(stringResource(R.string.location_title), stringResource(R.string.location_subtitle)) {
        PickerField(stringResource(R.string.wilaya), selectedWilaya?.let { "${it.code} - ${it.displayName}" }, stringResource(R.string.select_wilaya)) { showWilayaPicker.value = true }
        PickerField(stringResource(R.string.commune), selectedCommune?.displayName, stringResource(R.string.select_commune), enabled = selectedWilaya != null) { showCommunePicker.value = true }
        Field(address, onAddressChange, stringResource(R.string.address))
    }
    if (showWilayaPicker.value) PickerDialog(stringResource(R.string.select_wilaya), showWilayaPicker, WilayaListContent(wilayas, onWilayaSelect, selectedWilaya, showWilayaPicker))
    if (showCommunePicker.value) PickerDialog(stringResource(R.string.select_commune), showCommunePicker) {
        if (communes.isEmpty()) item { Box(Modifier.fillMaxWidth().padding(16.dp), Alignment.Center) { CircularProgressIndicator(color = AppColors.primary) } }
        items(communes, key = { it.code }) { commune ->
            val selected = selectedCommune?.code == commune.code
            Row(Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(if (selected) AppColors.primary.copy(0.1f) else Color.Transparent).clickable(onClick = CommuneSelectAction(onCommuneSelect, commune, showCommunePicker)).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(commune.displayName, Modifier.weight(1f), color = if (selected) AppColors.primary else AppColors.textPrimary, fontSize = 16.sp, fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal)
                if (selected) Icon(Icons.Filled.CheckCircle, null, tint = AppColors.primary)
            }
        }
    }
}

@Composable
fun Step4MapLocation(latitude: Double?, longitude: Double?, onLocationChange: (Double, Double) -> Unit) {
    val cameraPositionState = rememberCameraPositionState { position = CameraPosition.fromLatLngZoom(LatLng(latitude ?: 36.7538, longitude ?: 3.0588), 12f) }
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.select_your_location), color = AppColors.textPrimary, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Text(stringResource(R.string.tap_to_select_location), color = AppColors.textSecondary, fontSize = 14.sp)
        Box(Modifier.weight(1f).fillMaxWidth().clip(RoundedCornerShape(AppRadius.lg.dp))) {
            GoogleMap(Modifier.fillMaxSize(), cameraPositionState = cameraPositionState, onMapClick = { onLocationChange(it.latitude, it.longitude) }) {
                if (latitude != null && longitude != null) Marker(state = MarkerState(position = LatLng(latitude, longitude)), title = stringResource(R.string.your_location))
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Filled.LocationOn, null, tint = if (latitude != null) AppColors.success else AppColors.textTertiary); Spacer(Modifier.width(8.dp))
            Text(if (latitude != null && longitude != null) stringResource(R.string.position_set) + " · " + stringResource(R.string.lat_lng_format, latitude, longitude) else stringResource(R.string.no_location_set), color = AppColors.textPrimary, fontSize = 14.sp)
        }
    }
}

@Composable
private fun StepColumn(title: String, subtitle: String? = null, content: @Composable () -> Unit) {
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(title, color = AppColors.textPrimary, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        if (subtitle != null) Text(subtitle, color = AppColors.textSecondary, fontSize = 14.sp)
        content()
    }
}

@Composable
private fun Field(value: String, onValueChange: (String) -> Unit, label: String, keyboardType: KeyboardType = KeyboardType.Text) {
    OutlinedTextField(value, onValueChange, Modifier.fillMaxWidth(), label = { Text(label) }, singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = keyboardType), shape = RoundedCornerShape(AppRadius.md.dp),
        colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = AppColors.primary, unfocusedBorderColor = AppColors.primary.copy(0.25f), focusedContainerColor = Color.White, unfocusedContainerColor = Color.White))
}

@Composable
private fun PickerField(label: String, value: String?, placeholder: String, enabled: Boolean = true, onClick: () -> Unit) {
    Column {
        Text(label, color = AppColors.textPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(6.dp))
        Surface(onClick, Modifier.fillMaxWidth(), enabled, RoundedCornerShape(AppRadius.md.dp), Color.White, border = BorderStroke(1.dp, AppColors.primary.copy(if (enabled) 0.25f else 0.1f))) {
            Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(value ?: placeholder, Modifier.weight(1f), color = if (value == null) AppColors.textTertiary else AppColors.textPrimary, fontSize = 16.sp)
                Icon(Icons.Filled.ArrowDropDown, null, tint = AppColors.primary)
            }
        }
    }
}

@Composable
private fun PickerDialog(title: String, show: MutableState<Boolean>, content: LazyListScope.() -> Unit) {
    AlertDialog(onDismissRequest = { show.value = false }, confirmButton = { TextButton({ show.value = false }) { Text(stringResource(R.string.close)) } },
        title = { Text(title, fontWeight = FontWeight.Bold) }, text = { LazyColumn(Modifier.heightIn(max = 420.dp), content = content) }, containerColor = Color.White)
}
