/*
 * Shows one dropdown item as Text, with the string built by the given label function.
 */
package com.lorderio.doctor.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class DropdownItemText<T>(
    private val itemLabel: (T) -> String,
    private val item: T,
) {
    @Composable
    fun Content() {
        Text(itemLabel(item))
    }
}
