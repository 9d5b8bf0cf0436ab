/*
 * Holds one dropdown item with its selection handler; invoking it reports the item, then clears
 * the shared expanded flag.
 */
package com.lorderio.doctor.ui.screens.profile

import androidx.compose.runtime.MutableState

internal class DropdownItemClick<T>(
    private val onItemSelect: (T) -> Unit,
    private val item: T,
    private val expanded: MutableState<Boolean>,
) {
    operator fun invoke() {
        onItemSelect(item)
        // Close the dropdown after a selection.
        expanded.value = false
    }
}
