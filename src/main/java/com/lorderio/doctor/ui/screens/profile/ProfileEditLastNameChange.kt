/*
 * Forwards each last name text change to the view model's onLastNameChange.
 */
package com.lorderio.doctor.ui.screens.profile

private class ProfileEditLastNameChange(
    private val viewModel: ProfileEditViewModel
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.onLastNameChange(value)
    }
}
