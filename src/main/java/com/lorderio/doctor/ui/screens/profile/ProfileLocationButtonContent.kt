/*
 * Fills a button row with a location icon and a label that invites the user to set or change their
 * location, depending on whether a location is already stored in the state.
 */
package com.lorderio.doctor.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EditLocation
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lorderio.doctor.R

@Composable
fun RowScope.ProfileLocationButtonContent(uiState: State<ProfileEditUiState>) {
    // The icon has no content description because the text beside it already carries the meaning.
    Icon(Icons.Default.EditLocation, contentDescription = null, modifier = Modifier.size(20.dp))
    Spacer(modifier = Modifier.width(8.dp))
    // Only latitude is checked: any non-null latitude switches the label to "change location",
    // whatever longitude holds.
    Text(
        if (uiState.value.latitude != null) stringResource(R.string.change_location)
        else stringResource(R.string.set_location)
    )
}
