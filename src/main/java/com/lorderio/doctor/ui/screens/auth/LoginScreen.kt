/*
 * Renders a login form over a gradient background, reading every displayed value from the view
 * model's uiState flow and sending each edit and the login tap back to it. LoginScreen collects
 * the state and passes phone, password, loading flag and error message down to LoginCard as plain
 * values, with view-model method references as callbacks. LoginCard and InputField therefore hold
 * no state of their own, and the fields show only what the view model last emitted. The screen is
 * left in two ways: a successful login seen through isSuccess calls onLoginSuccess, and the
 * register link calls onNavigateToRegister directly.
 */
package com.lorderio.doctor.ui.screens.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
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

/**
 * Only the two navigation callbacks are required, because viewModel defaults to the Hilt-provided
 * LoginViewModel for this destination.
 */
@Composable
fun LoginScreen(
    viewModel: LoginViewModel = hiltViewModel(),
    onLoginSuccess: () -> Unit,
    onNavigateToRegister: () -> Unit
) {
    // Each emission of uiState recomposes the tree below with the new values, so the text fields,
    // banner and button are all driven from this single state object.
    val state by viewModel.uiState.collectAsState()
    // Keying the effect on isSuccess restarts it only when that flag changes, so onLoginSuccess
    // runs once per change to true rather than on every recomposition; a state that already has
    // isSuccess true calls it on first composition.
    LaunchedEffect(state.isSuccess) { if (state.isSuccess) onLoginSuccess() }
    Box(Modifier.fillMaxSize().background(Brush.linearGradient(listOf(AppColors.primary, AppColors.primaryDark, AppColors.secondary)))) {
        // Vertical scrolling keeps the card and button reachable when the soft keyboard or a short
        // screen leaves less height than the content needs.
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = AppSpacing.lg.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(Modifier.height(60.dp)); LogoSection(); Spacer(Modifier.height(40.dp))
            // login is passed without arguments, so the values it submits come from the view
            // model's own state, which onPhoneChange and onPasswordChange keep in step with what
            // the fields display.
            LoginCard(state.phone, state.password, state.isLoading, state.errorMessage, viewModel::onPhoneChange, viewModel::onPasswordChange, viewModel::login, onNavigateToRegister)
            Spacer(Modifier.weight(1f)); FooterSection(); Spacer(Modifier.height(32.dp))
        }
    }
}

@Composable
private fun LogoSection() {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Box(contentAlignment = Alignment.Center) {
            // A translucent white circle, blurred and 10 dp wider than the 140 dp logo, sits
            // behind it in the same centred Box to form a halo about 5 dp deep on each side.
            Box(Modifier.size(150.dp).clip(CircleShape).background(Color.White.copy(0.2f)).blur(20.dp))
            Image(painterResource(R.drawable.logo), "Tizi Logo", Modifier.size(140.dp))
        }
        Spacer(Modifier.height(20.dp))
        Text(stringResource(R.string.app_name), color = Color.White, fontSize = 34.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))
        Text(stringResource(R.string.professional_space), color = Color.White.copy(0.95f), fontSize = 16.sp, fontWeight = FontWeight.Medium)
    }
}

/**
 * Stateless card: it only displays the values it is given and forwards user actions through the
 * callbacks, so all validation and submission logic lives outside it.
 */
@Composable private fun LoginCard(phone: String, password: String, isLoading: Boolean, errorMessage: String?, onPhoneChange: (String) -> Unit, onPasswordChange: (String) -> Unit, onLoginClick: () -> Unit, onRegisterClick: () -> Unit) {
    Card(Modifier.fillMaxWidth().shadow(20.dp, RoundedCornerShape(AppRadius.xxl.dp), ambientColor = Color.Black.copy(0.15f)), RoundedCornerShape(AppRadius.xxl.dp), colors = CardDefaults.cardColors(containerColor = Color.White)) {
        Column(Modifier.fillMaxWidth().padding(AppSpacing.xl.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(stringResource(R.string.login_title), color = AppColors.textPrimary, fontSize = 26.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(10.dp))
            Text(stringResource(R.string.login_subtitle), color = AppColors.textSecondary, fontSize = 15.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center)
            Spacer(Modifier.height(24.dp))
            InputField(phone, onPhoneChange, stringResource(R.string.phone_number), stringResource(R.string.login_phone_placeholder), Icons.Filled.Phone, KeyboardType.Phone)
            Spacer(Modifier.height(16.dp))
            // Passing isPassword masks the typed characters; the bullet placeholder is a literal
            // string, and the keyboard stays on the default Text type.
            InputField(password, onPasswordChange, stringResource(R.string.password), "••••••••", Icons.Filled.Lock, isPassword = true)
            // The banner appears only when errorMessage is neither null nor empty, so an empty
            // string hides it just as null does.
            if (!errorMessage.isNullOrEmpty()) { Spacer(Modifier.height(16.dp)); Row(Modifier.fillMaxWidth().clip(RoundedCornerShape(AppRadius.md.dp)).background(AppColors.error.copy(0.1f)).padding(16.dp), verticalAlignment = Alignment.CenterVertically) { Icon(Icons.Filled.Warning, null, Modifier.size(20.dp), tint = AppColors.error); Spacer(Modifier.width(8.dp)); Text(errorMessage, color = AppColors.error, fontSize = 12.sp, fontWeight = FontWeight.SemiBold) } }
            Spacer(Modifier.height(24.dp))
            // The button is enabled only when not loading and both fields are non-empty. For
            // example, phone "0555" with an empty password stays disabled, and filling the
            // password enables it. Once the view model sets isLoading, the button disables again,
            // which blocks repeat taps during a request. The disabled container colour is the
            // primary colour at 60% alpha.
            Button(onLoginClick, Modifier.fillMaxWidth().height(58.dp), enabled = !isLoading && phone.isNotEmpty() && password.isNotEmpty(), shape = RoundedCornerShape(16.dp), colors = ButtonDefaults.buttonColors(AppColors.primary, disabledContainerColor = AppColors.primary.copy(0.6f))) {
                // While loading, a spinner replaces the label and arrow. The fixed 58 dp height
                // keeps the button the same size in both states.
                if (isLoading) CircularProgressIndicator(Modifier.size(24.dp), color = Color.White, strokeWidth = 2.5.dp) else { Text(stringResource(R.string.login_button), color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Bold); Spacer(Modifier.width(8.dp)); Icon(Icons.AutoMirrored.Filled.ArrowForward, null, Modifier.size(20.dp), tint = Color.White) }
            }
            Spacer(Modifier.height(16.dp))
            TextButton(onClick = { }) { Text(stringResource(R.string.forgot_password), color = AppColors.primary, fontSize = 12.sp, fontWeight = FontWeight.SemiBold) }
            // Count 0 selects the plural form that the current locale uses for zero.
            TextButton(onClick = onRegisterClick) { Text(pluralStringResource(R.plurals.account_exists, 0), color = AppColors.primary, fontSize = 12.sp, fontWeight = FontWeight.SemiBold) }
        }
    }
}

/**
 * leadingIcon is drawn twice: small beside the label and again inside the field. isPassword
 * changes only how text is shown, so onValueChange still receives the real characters.
 */
@Composable private fun InputField(value: String, onValueChange: (String) -> Unit, label: String, placeholder: String, leadingIcon: ImageVector, keyboardType: KeyboardType = KeyboardType.Text, isPassword: Boolean = false) {
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
        Row(Modifier.padding(bottom = 10.dp), verticalAlignment = Alignment.CenterVertically) { Icon(leadingIcon, null, Modifier.size(12.dp), tint = AppColors.primary); Spacer(Modifier.width(6.dp)); Text(label, color = AppColors.textPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold) }
        // singleLine keeps Enter from inserting line breaks. keyboardType only chooses the soft
        // keyboard layout; it does not filter typed characters, so a phone field can still receive
        // other input, for example from a paste.
        OutlinedTextField(value, onValueChange, Modifier.fillMaxWidth(), placeholder = { Text(placeholder, color = AppColors.textTertiary) }, leadingIcon = { Icon(leadingIcon, null, tint = AppColors.primary) }, singleLine = true, visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None, keyboardOptions = KeyboardOptions(keyboardType = keyboardType), shape = RoundedCornerShape(AppRadius.md.dp), colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = AppColors.primary, unfocusedBorderColor = AppColors.primary.copy(0.25f), focusedContainerColor = Color.White, unfocusedContainerColor = Color.White))
    }
}

/**
 * The footer shows help text above a contact button with a translucent white background, styled to
 * match the white-on-gradient logo area above.
 */
@Composable private fun FooterSection() { Column(horizontalAlignment = Alignment.CenterHorizontally) { Text(stringResource(R.string.need_help), color = Color.White.copy(0.8f), fontSize = 12.sp); Spacer(Modifier.height(8.dp)); TextButton(onClick = { }, shape = RoundedCornerShape(AppRadius.md.dp), colors = ButtonDefaults.textButtonColors(containerColor = Color.White.copy(0.2f))) { Text(stringResource(R.string.contact_support), color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold) } } }
