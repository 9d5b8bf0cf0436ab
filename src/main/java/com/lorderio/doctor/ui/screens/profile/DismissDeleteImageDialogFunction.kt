/*
 * Adapts ProfileEditViewModel.dismissDeleteImageDialog into a plain () -> Unit callback object.
 */
package com.lorderio.doctor.ui.screens.profile

internal class DismissDeleteImageDialogFunction(private val viewModel: ProfileEditViewModel) : () -> Unit {
    override operator fun invoke() {
        viewModel.dismissDeleteImageDialog()
    }
}
