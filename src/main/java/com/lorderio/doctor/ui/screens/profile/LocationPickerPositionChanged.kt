/*
 * Overwrites the shared picker position with a new LatLng, so later readers of that state see it.
 */
package com.lorderio.doctor.ui.screens.profile

import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.model.LatLng

internal class LocationPickerPositionChanged(
    private val selectedPosition: MutableState<LatLng>,
) {
    operator fun invoke(latLng: LatLng) {
        selectedPosition.value = latLng
    }
}
