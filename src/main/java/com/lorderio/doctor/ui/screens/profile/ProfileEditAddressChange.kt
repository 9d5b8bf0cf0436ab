/*
 * Wraps the view model's address handler as a plain (String) -> Unit callback.
 */
package com.lorderio.doctor.ui.screens.profile

internal class ProfileEditAddressChange(
    private val viewModel: ProfileEditViewModel
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.onAddressChange(value)
    }
}
