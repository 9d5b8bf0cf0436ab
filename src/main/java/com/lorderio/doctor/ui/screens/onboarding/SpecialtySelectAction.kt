/*
 * Bundles one specialty with the picker's visibility flag, so a single no-argument callback
 * reports that choice and then closes the picker.
 */
package com.lorderio.doctor.ui.screens.onboarding

import androidx.compose.runtime.MutableState
import com.lorderio.doctor.data.model.Specialty

private class SpecialtySelectAction(
    private val onSpecialtySelect: (Specialty) -> Unit,
    private val specialty: Specialty,
    private val showSpecialtyPicker: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        onSpecialtySelect(specialty)
        // Runs after the callback, so the picker closes only once the selection has been passed
        // on.
        showSpecialtyPicker.value = false
    }
}
