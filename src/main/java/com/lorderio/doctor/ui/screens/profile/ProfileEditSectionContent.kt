/*
 * Renders four stacked text fields inside the caller's Column: first name, last name, public phone
 * and email. Each field reads its value from the shared uiState and sends each edit to the
 * matching view model handler. The view model owns the text, and the field only shows it back.
 */
package com.lorderio.doctor.ui.screens.profile

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.lorderio.doctor.R

/**
 * Personal information section with first name, last name, phone, and email fields.
 */
@Composable
internal fun ColumnScope.ProfileEditSectionContent(
    viewModel: ProfileEditViewModel,
    uiState: State<ProfileEditUiState>
) {
    // Reading uiState.value here subscribes this composable to the state, so any state change
    // recomposes all four fields.
    EditTextField(
        value = uiState.value.firstName,
        onValueChange = viewModel::onFirstNameChange,
        label = stringResource(R.string.first_name),
        leadingIcon = Icons.Filled.Person
    )
    // A fixed 12.dp gap separates each pair of fields, and the ColumnScope receiver stacks them
    // vertically.
    Spacer(modifier = Modifier.height(12.dp))
    EditTextField(
        value = uiState.value.lastName,
        onValueChange = viewModel::onLastNameChange,
        label = stringResource(R.string.last_name),
        leadingIcon = Icons.Filled.Person
    )
    Spacer(modifier = Modifier.height(12.dp))
    // Only the phone and email fields pass a keyboardType, so the two name fields use
    // EditTextField's default.
    EditTextField(
        value = uiState.value.phonePublic,
        onValueChange = viewModel::onPhonePublicChange,
        label = stringResource(R.string.public_phone),
        leadingIcon = Icons.Filled.Phone,
        keyboardType = KeyboardType.Phone
    )
    Spacer(modifier = Modifier.height(12.dp))
    EditTextField(
        value = uiState.value.email,
        onValueChange = viewModel::onEmailChange,
        label = stringResource(R.string.email),
        leadingIcon = Icons.Filled.Email,
        keyboardType = KeyboardType.Email
    )
}
