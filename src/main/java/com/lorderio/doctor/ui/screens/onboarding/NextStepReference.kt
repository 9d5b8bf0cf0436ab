/*
 * Wraps the view model's nextStep call as a reusable no-argument callback object.
 */
package com.lorderio.doctor.ui.screens.onboarding

internal class NextStepReference(
    private val viewModel: OnboardingViewModel
) : () -> Unit {
    override fun invoke() = viewModel.nextStep()
}
