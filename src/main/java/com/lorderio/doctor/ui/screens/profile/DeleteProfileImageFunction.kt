/*
 * Adapts ProfileEditViewModel.deleteProfileImage into a plain () -> Unit callback object.
 */
package com.lorderio.doctor.ui.screens.profile

internal class DeleteProfileImageFunction(private val viewModel: ProfileEditViewModel) : () -> Unit {
    override operator fun invoke() {
        viewModel.deleteProfileImage()
    }
}
