/*
 * Lays out a full-screen location picker: a header with title and close button, a hint, a Google
 * map filling the leftover height, a readout of the chosen coordinates and a confirm button. The
 * chosen point lives in selectedPosition, a MutableState owned by the caller. Map clicks go to
 * LocationPickerPositionChanged, the marker comes from LocationPickerMarker, and the confirm
 * button goes through LocationPickerConfirm, and all three are built over that same state. The
 * camera state is also passed in, so the caller sets the starting view.
 */
package com.lorderio.doctor.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.lorderio.doctor.ui.theme.AppColors

import com.lorderio.doctor.R

/**
 * Keeps no state of its own, so a new selectedPosition or cameraPositionState from the caller
 * changes what the map and the readout show.
 */
@Composable
internal fun ColumnScope.LocationPickerColumnContent(
    onLocationSelected: (Double, Double) -> Unit,
    onDismiss: () -> Unit,
    cameraPositionState: CameraPositionState,
    selectedPosition: MutableState<LatLng>
) {
    // Fills all the space the parent gives, so the map can grow to whatever height the fixed rows
    // leave over.
    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.primary)
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.select_your_location),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            // Closing only calls onDismiss and never calls onLocationSelected, so a point picked
            // on the map is not reported.
            IconButton(onClick = onDismiss) {
                Icon(Icons.Default.Close, "Close", tint = Color.White)
            }
        }

        Text(
            text = stringResource(R.string.tap_to_select_location),
            modifier = Modifier.padding(12.dp),
            color = AppColors.textSecondary,
            fontSize = 14.sp
        )

        // weight(1f) is measured after the header, hint, readout and button, so those keep their
        // natural size and the map takes the remaining height, shrinking first on short screens.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
        ) {
            // Zoom buttons are shown and the my-location button is hidden; the map moves
            // cameraPositionState, which the caller created.
            GoogleMap(
                modifier = Modifier.fillMaxSize(),
                cameraPositionState = cameraPositionState,
                uiSettings = MapUiSettings(
                    zoomControlsEnabled = true,
                    myLocationButtonEnabled = false
                ),
                onMapClick = LocationPickerPositionChanged(selectedPosition)::invoke
            ) {
                // The marker follows every tap, and dragging it also moves the selected point.
                LocationPickerMarker(selectedPosition).Content()
            }

            // Translucent dot marking the center of the map
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(24.dp)
                    .background(AppColors.primary.copy(alpha = 0.3f), CircleShape)
            )
        }

        // Reading selectedPosition.value here makes this text recompose whenever the point
        // changes; latitude is passed before longitude, so the placeholders in lat_lng_format must
        // be in that order.
        Text(
            text = stringResource(
                R.string.lat_lng_format,
                selectedPosition.value.latitude,
                selectedPosition.value.longitude
            ),
            modifier = Modifier.padding(12.dp),
            color = AppColors.textSecondary,
            fontSize = 12.sp
        )

        // LocationPickerConfirm is given the state holder itself rather than a copy of its LatLng,
        // and it is rebuilt, along with its bound invoke, on each recomposition.
        Button(
            onClick = LocationPickerConfirm(onLocationSelected, selectedPosition)::invoke,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary)
        ) {
            Text(stringResource(R.string.confirm_location))
        }
    }
}
