/*
 * Exposes the view model's clinic name handler as a (String) -> Unit callback object.
 */
package com.lorderio.doctor.ui.screens.profile

internal class ProfileEditClinicNameChange(
    private val viewModel: ProfileEditViewModel
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.onClinicNameChange(value)
    }
}
