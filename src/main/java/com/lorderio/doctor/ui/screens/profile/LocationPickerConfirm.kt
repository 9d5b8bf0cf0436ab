/*
 * Hands the shared map position to a callback as separate latitude and longitude values.
 */
package com.lorderio.doctor.ui.screens.profile

import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.model.LatLng

internal class LocationPickerConfirm(
    private val onLocationSelected: (Double, Double) -> Unit,
    private val selectedPosition: MutableState<LatLng>,
) {
    operator fun invoke() {
        // Reads the state only when invoked, so the most recently stored position is the one sent.
        onLocationSelected(
            selectedPosition.value.latitude,
            selectedPosition.value.longitude,
        )
    }
}
