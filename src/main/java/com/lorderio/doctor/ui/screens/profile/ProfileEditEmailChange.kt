/*
 * Forwards each email text change to the view model's onEmailChange.
 */
package com.lorderio.doctor.ui.screens.profile

private class ProfileEditEmailChange(
    private val viewModel: ProfileEditViewModel
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.onEmailChange(value)
    }
}
