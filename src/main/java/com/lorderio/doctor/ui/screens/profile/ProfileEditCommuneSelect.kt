/*
 * Passes a chosen Commune straight to the view model's onCommuneSelect as a callback object.
 */
package com.lorderio.doctor.ui.screens.profile

import com.lorderio.doctor.data.model.Commune

internal class ProfileEditCommuneSelect(
    private val viewModel: ProfileEditViewModel
) : (Commune) -> Unit {
    override fun invoke(commune: Commune) {
        viewModel.onCommuneSelect(commune)
    }
}
