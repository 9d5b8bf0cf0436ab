/*
 * Wraps the view model's dismissError call as a reusable no-argument callback object.
 */
package com.lorderio.doctor.ui.screens.onboarding

internal class DismissErrorReference(
    private val viewModel: OnboardingViewModel
) : () -> Unit {
    override fun invoke() = viewModel.dismissError()
}
