/*
 * Exposes the view model's dismissWhatsAppDialog call as a no-argument callback object.
 */
package com.lorderio.doctor.ui.screens.dashboard

internal class DismissWhatsAppDialogAction(private val viewModel: DashboardViewModel) : () -> Unit {
                override fun invoke() {
                    viewModel.dismissWhatsAppDialog()
                }
            }
