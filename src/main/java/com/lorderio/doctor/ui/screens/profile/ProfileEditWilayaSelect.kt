/*
 * Passes a chosen Wilaya straight to the view model's onWilayaSelect as a callback object.
 */
package com.lorderio.doctor.ui.screens.profile

import com.lorderio.doctor.data.model.Wilaya

internal class ProfileEditWilayaSelect(
    private val viewModel: ProfileEditViewModel
) : (Wilaya) -> Unit {
    override fun invoke(wilaya: Wilaya) {
        viewModel.onWilayaSelect(wilaya)
    }
}
