/*
 * Draws the doctor sign-up form over a gradient and forwards every edit and tap to
 * RegisterViewModel, which owns all the values; the screen only reads the collected uiState. Text
 * inputs go through Field, and the specialty and wilaya lists go through the generic Picker; each
 * takes the value to show and a callback. The user leaves the screen through onBack, or through
 * onRegistered once the view model reports isSuccess.
 */
package com.lorderio.doctor.ui.screens.auth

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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material.icons.filled.Warning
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
import androidx.compose.material3.IconButton
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lorderio.doctor.R
import com.lorderio.doctor.ui.theme.AppColors
import com.lorderio.doctor.ui.theme.AppRadius
import com.lorderio.doctor.ui.theme.AppSpacing
import com.lorderio.doctor.ui.theme.LocalAppLanguage

@Composable
fun RegisterScreen(
    viewModel: RegisterViewModel = hiltViewModel(),
    onRegistered: () -> Unit,
    onBack: () -> Unit
) {
    // collectAsState recomposes on every emission, so each keystroke the view model copies into
    // uiState shows up here.
    val state by viewModel.uiState.collectAsState()
    // The language is read from composition, so specialty names re-render in the chosen language
    // without going through the view model.
    val language = LocalAppLanguage.current
    // Keyed on isSuccess, the effect runs again only when the flag changes, and the check inside
    // stops the first run, where the flag is false, from navigating.
    LaunchedEffect(state.isSuccess) { if (state.isSuccess) onRegistered() }
    Box(Modifier.fillMaxSize().background(Brush.linearGradient(listOf(AppColors.primary, AppColors.primaryDark, AppColors.secondary)))) {
        // verticalScroll keeps the lower fields and the button reachable when the keyboard or a
        // short screen cuts the height, and statusBarsPadding keeps the back button out from under
        // the status bar.
        Column(Modifier.fillMaxSize().statusBarsPadding().verticalScroll(rememberScrollState()).padding(AppSpacing.md.dp)) {
            IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back), tint = Color.White) }
            Card(Modifier.fillMaxWidth(), RoundedCornerShape(AppRadius.xxl.dp), colors = CardDefaults.cardColors(containerColor = Color.White)) {
                Column(Modifier.fillMaxWidth().padding(AppSpacing.lg.dp), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(stringResource(R.string.register_title), color = AppColors.textPrimary, fontSize = 24.sp, fontWeight = FontWeight.Bold)
                    Text(stringResource(R.string.register_subtitle), color = AppColors.textSecondary, fontSize = 14.sp, textAlign = TextAlign.Center)
                    Field(state.firstName, viewModel::onFirstNameChange, stringResource(R.string.first_name))
                    Field(state.lastName, viewModel::onLastNameChange, stringResource(R.string.last_name))
                    Field(state.phone, viewModel::onPhoneChange, stringResource(R.string.phone_number), KeyboardType.Phone)
                    // Only the first password field gets the eye icon, but both password fields
                    // read the same showPassword flag, so one tap shows or hides both.
                    val eye = @Composable { IconButton(viewModel::togglePasswordVisibility) { Icon(if (state.showPassword) Icons.Filled.VisibilityOff else Icons.Filled.Visibility, null, tint = AppColors.textSecondary) } }
                    Field(state.password, viewModel::onPasswordChange, stringResource(R.string.password), KeyboardType.Password, !state.showPassword, eye)
                    Field(state.confirmPassword, viewModel::onConfirmPasswordChange, stringResource(R.string.confirm_password), KeyboardType.Password, !state.showPassword)
                    // One label function is used for the chosen value and for the menu entries, so
                    // both read alike, and a null selection shows an empty field.
                    Picker(stringResource(R.string.specialty), state.selectedSpecialty?.displayName(language), state.specialties, { it.displayName(language) }, viewModel::onSpecialtySelect)
                    // Wilayas are labelled "code - displayName", e.g. code 5 with name "A" shows
                    // "5 - A" in the field and in the menu.
                    Picker(stringResource(R.string.wilaya), state.selectedWilaya?.let { "${it.code} - ${it.displayName}" }, state.wilayas, { "${it.code} - ${it.displayName}" }, viewModel::onWilayaSelect)
                    // The small spinner shows while the lookups are being fetched; until a list
                    // arrives its Picker refuses to open.
                    if (state.isLoadingLookups) CircularProgressIndicator(Modifier.size(20.dp), color = AppColors.primary, strokeWidth = 2.dp)
                    // takeIf drops an empty message, so an Error that carries an empty text shows
                    // no banner.
                    state.errorMessage?.takeIf { it.isNotEmpty() }?.let {
                        Row(Modifier.fillMaxWidth().clip(RoundedCornerShape(AppRadius.md.dp)).background(AppColors.error.copy(0.1f)).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                            Icon(Icons.Filled.Warning, null, Modifier.size(20.dp), tint = AppColors.error); Spacer(Modifier.width(8.dp)); Text(it, color = AppColors.error, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                        }
                    }
                    // The button is disabled while isLoading, and register() also returns early in
                    // that case, so a double tap can't start two registrations.
                    Button(viewModel::register, Modifier.fillMaxWidth().height(56.dp), enabled = !state.isLoading, shape = RoundedCornerShape(16.dp), colors = ButtonDefaults.buttonColors(AppColors.primary, disabledContainerColor = AppColors.primary.copy(0.6f))) {
                        if (state.isLoading) CircularProgressIndicator(Modifier.size(24.dp), color = Color.White, strokeWidth = 2.5.dp)
                        else Text(stringResource(R.string.create_doctor_account), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    }
                    // The login link calls onBack, so it returns to whatever screen lies beneath
                    // rather than opening a new login screen.
                    TextButton(onBack) { Text(stringResource(R.string.login_button), color = AppColors.primary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold) }
                }
            }
        }
    }
}

/**
 * Single-line outlined field shared by every text input; hidden turns on password masking, and
 * keyboardType only chooses the soft keyboard layout without filtering what is typed.
 */
@Composable
private fun Field(value: String, onValueChange: (String) -> Unit, label: String, keyboardType: KeyboardType = KeyboardType.Text, hidden: Boolean = false, trailing: (@Composable () -> Unit)? = null) {
    OutlinedTextField(value, onValueChange, Modifier.fillMaxWidth(), label = { Text(label) }, trailingIcon = trailing, singleLine = true,
        visualTransformation = if (hidden) PasswordVisualTransformation() else VisualTransformation.None, keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        shape = RoundedCornerShape(AppRadius.md.dp), colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = AppColors.primary, unfocusedBorderColor = AppColors.primary.copy(0.25f)))
}

/**
 * Read-only dropdown that works for any item type and keeps only its own open or closed flag. The
 * caller owns the chosen item and passes its label back in as selected.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun <T> Picker(label: String, selected: String?, items: List<T>, itemLabel: (T) -> String, onSelect: (T) -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    // A request to open is refused while items is empty, so tapping before the lookups load, or
    // after they fail, shows no empty menu.
    ExposedDropdownMenuBox(expanded, { expanded = it && items.isNotEmpty() }) {
        // menuAnchor with PrimaryNotEditable makes the whole read-only field the tap target that
        // opens and positions the menu; the value callback is empty because nothing can be typed.
        OutlinedTextField(selected ?: "", {}, Modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable).fillMaxWidth(), readOnly = true, singleLine = true, label = { Text(label) },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded) }, shape = RoundedCornerShape(AppRadius.md.dp),
            colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = AppColors.primary, unfocusedBorderColor = AppColors.primary.copy(0.25f)))
        ExposedDropdownMenu(expanded, { expanded = false }) {
            // Choosing an item reports it and then closes the menu; the field text changes only
            // when the caller's state sends a new selected.
            items.forEach { item -> DropdownMenuItem(text = { Text(itemLabel(item)) }, onClick = { onSelect(item); expanded = false }) }
        }
    }
}
