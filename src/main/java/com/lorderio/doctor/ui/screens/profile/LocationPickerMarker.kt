package com.lorderio.doctor.ui.screens.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.lorderio.doctor.R

internal class LocationPickerMarker(
    private val selectedPosition: MutableState<LatLng>,
) {
    @Composable
    fun Content() {
        // Reading selectedPosition.value here recomposes the marker on each change; its
        // MarkerState is rebuilt from that value, and a finished drag writes its position back.
        val state = remember(selectedPosition.value) { MarkerState(position = selectedPosition.value) }
        LaunchedEffect(state) { snapshotFlow { state.isDragging }.collect { if (!it) LocationPickerPositionChanged(selectedPosition)(state.position) } }
        Marker(
            state = state,
            draggable = true,
            title = stringResource(R.string.your_location),
        )
    }
}
