/*
 * Shows a fixed preview map centred on the stored coordinates, with a marker on that point. The
 * caller must compose it only when both latitude and longitude are set.
 */
package com.lorderio.doctor.ui.screens.profile

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.MapUiSettings
import com.lorderio.doctor.R

@Composable
fun ColumnScope.ProfileLocationMap(uiState: State<ProfileEditUiState>) {
    // The double-bang operators throw a NullPointerException if either coordinate is null, so both
    // must be present before this runs.
    val markerPos = LatLng(uiState.value.latitude!!, uiState.value.longitude!!)
    // Because of rememberSaveable, the camera is built from markerPos only on first composition
    // and survives configuration changes. Later coordinate updates move the marker but not the
    // camera.
    val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) {
        CameraPositionState(
            position = CameraPosition.fromLatLngZoom(markerPos, 15f)
        )
    }

    // Zoom controls, scrolling and zoom gestures are turned off, so the user cannot pan or zoom
    // the preview.
    GoogleMap(
        modifier = Modifier.fillMaxSize(),
        cameraPositionState = cameraPositionState,
        uiSettings = MapUiSettings(
            zoomControlsEnabled = false,
            scrollGesturesEnabled = false,
            zoomGesturesEnabled = false
        )
    ) {
        Marker(
            state = MarkerState(position = markerPos),
            title = stringResource(R.string.your_location)
        )
    }
}
