/*
 * Lays out the editable profile fields in a column: clinic name, specialty, address, wilaya and
 * commune, each separated by a 12dp gap. Every value shown is read from uiState.value, so the
 * fields redraw whenever the view model publishes a new state. Each edit or selection goes back
 * through a callback built from the view model. The commune choice depends on a wilaya already
 * being selected.
 */
package com.lorderio.doctor.ui.screens.profile

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalHospital
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.MedicalServices
import androidx.compose.material.icons.filled.Place
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lorderio.doctor.R

@Composable
fun ColumnScope.ProfileFieldsSection(viewModel: ProfileEditViewModel, uiState: State<ProfileEditUiState>) {
    // The text fields show uiState values and push each edit back through the view model callback,
    // so what is displayed is always the state the view model holds.
    EditTextField(
        value = uiState.value.clinicName,
        onValueChange = ProfileEditClinicNameChange(viewModel),
        label = stringResource(R.string.clinic_name),
        leadingIcon = Icons.Default.LocalHospital
    )

    Spacer(modifier = Modifier.height(12.dp))

    // Specialty dropdown
    val specialtyLabel = stringResource(R.string.specialty)
    // The shown text falls back in order: the French name, then the plain name, then the
    // placeholder. For example, a specialty with a null nameFr and a name set shows that name, and
    // no selection shows the "select specialty" string.
    DropdownField(
        label = specialtyLabel,
        value = uiState.value.selectedSpecialty?.nameFr
            ?: uiState.value.selectedSpecialty?.name
            ?: stringResource(R.string.select_specialty),
        icon = Icons.Default.MedicalServices,
        items = uiState.value.specialties,
        onItemSelected = ProfileEditSpecialtySelect(viewModel),
        itemLabel = ProfileEditSpecialtyLabel
    )

    Spacer(modifier = Modifier.height(12.dp))

    EditTextField(
        value = uiState.value.address,
        onValueChange = ProfileEditAddressChange(viewModel),
        label = stringResource(R.string.address),
        leadingIcon = Icons.Default.LocationOn
    )

    Spacer(modifier = Modifier.height(12.dp))

    // Wilaya dropdown
    val wilayaLabel = stringResource(R.string.wilaya)
    // Passes the chosen wilaya to the view model; the matching commune list is expected to come
    // back through uiState.
    DropdownField(
        label = wilayaLabel,
        value = uiState.value.selectedWilaya?.displayName ?: stringResource(R.string.select_wilaya),
        icon = Icons.Default.LocationOn,
        items = uiState.value.wilayas,
        onItemSelected = ProfileEditWilayaSelect(viewModel),
        itemLabel = { it.displayName }
    )

    Spacer(modifier = Modifier.height(12.dp))

    // Commune dropdown
    val communeLabel = stringResource(R.string.commune)
    // The commune list stays disabled until a wilaya is selected, because the communes offered
    // depend on that choice.
    DropdownField(
        label = communeLabel,
        value = uiState.value.selectedCommune?.displayName ?: stringResource(R.string.select_commune),
        icon = Icons.Default.Place,
        items = uiState.value.communes,
        onItemSelected = ProfileEditCommuneSelect(viewModel),
        itemLabel = { it.displayName },
        enabled = uiState.value.selectedWilaya != null
    )
}
