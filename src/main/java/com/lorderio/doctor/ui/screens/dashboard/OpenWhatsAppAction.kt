/*
 * Callback that opens a wa.me link for the number held in UI state, then closes the WhatsApp
 * dialog.
 */
package com.lorderio.doctor.ui.screens.dashboard

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.State

internal class OpenWhatsAppAction(
                private val context: Context,
                private val viewModel: DashboardViewModel,
                private val uiState: State<DashboardUiState>
            ) : () -> Unit {
                override fun invoke() {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(
                            "https://wa.me/${uiState.value.whatsAppNumber
                                .replace("+", "")}"
                        )
                    }
                    context.startActivity(intent)
                    // Runs only after startActivity returns. If that call throws, the dialog stays
                    // open.
                    viewModel.dismissWhatsAppDialog()
                }
            }
