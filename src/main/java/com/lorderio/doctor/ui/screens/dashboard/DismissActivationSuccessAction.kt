/*
 * Exposes the view model's dismissActivationSuccess call as a no-argument callback object.
 */
package com.lorderio.doctor.ui.screens.dashboard

internal class DismissActivationSuccessAction(private val viewModel: DashboardViewModel) : () -> Unit {
                override fun invoke() {
                    viewModel.dismissActivationSuccess()
                }
            }
