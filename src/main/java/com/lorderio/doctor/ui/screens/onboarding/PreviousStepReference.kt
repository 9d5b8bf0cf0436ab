/*
 * Wraps the view model's previousStep call as a reusable no-argument callback object.
 */
package com.lorderio.doctor.ui.screens.onboarding

internal class PreviousStepReference(
    private val viewModel: OnboardingViewModel
) : () -> Unit {
    override fun invoke() = viewModel.previousStep()
}
