/*
 * Adapts ProfileEditViewModel.save into a plain () -> Unit callback object.
 */
package com.lorderio.doctor.ui.screens.profile

internal class SaveProfileFunction(private val viewModel: ProfileEditViewModel) : () -> Unit {
    override operator fun invoke() {
        viewModel.save()
    }
}
