/*
 * Forwards each public phone text change to the view model's onPhonePublicChange handler.
 */
package com.lorderio.doctor.ui.screens.profile

private class ProfileEditPhonePublicChange(
    private val viewModel: ProfileEditViewModel
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.onPhonePublicChange(value)
    }
}
