/*
 * Passes a chosen Specialty straight to the view model's onSpecialtySelect as a callback object.
 */
package com.lorderio.doctor.ui.screens.profile

import com.lorderio.doctor.data.model.Specialty

internal class ProfileEditSpecialtySelect(
    private val viewModel: ProfileEditViewModel
) : (Specialty) -> Unit {
    override fun invoke(specialty: Specialty) {
        viewModel.onSpecialtySelect(specialty)
    }
}
