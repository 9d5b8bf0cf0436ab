package com.lorderio.doctor.ui.screens.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.lorderio.doctor.R

private class LocationPickerMarker(
    private val selectedPosition: MutableState<LatLng>,
) {
    @Composable
    fun Content() {
        // Reading selectedPosition.value here recomposes the marker on each change; its
        // MarkerState is rebuilt from that value every time.
        Marker(
            state = MarkerState(position = selectedPosition.value),
            draggable = true,
            title = stringResource(R.string.your_location),
        )
    }
}
