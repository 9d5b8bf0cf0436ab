/*
 * Bundles a commune with callbacks so invoking it reports the commune, then hides the commune
 * picker.
 */
package com.lorderio.doctor.ui.screens.onboarding

import androidx.compose.runtime.MutableState
import com.lorderio.doctor.data.model.Commune

internal class CommuneSelectAction(
    private val onCommuneSelect: (Commune) -> Unit,
    private val commune: Commune,
    private val showCommunePicker: MutableState<Boolean>
) : Function0<Unit> {
  override fun invoke() {
    onCommuneSelect(commune)
    // Hiding happens only after onCommuneSelect returns.
    showCommunePicker.value = false
  }
}
