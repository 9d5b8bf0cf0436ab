/*
 * Pairs one wilaya with the selection callback, so invoking it reports that wilaya and then closes
 * the picker by clearing the shared flag.
 */
package com.lorderio.doctor.ui.screens.onboarding

import androidx.compose.runtime.MutableState
import com.lorderio.doctor.data.model.Wilaya

private class WilayaSelectAction(
    private val onWilayaSelect: (Wilaya) -> Unit,
    private val wilaya: Wilaya,
    private val showWilayaPicker: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        onWilayaSelect(wilaya)
        showWilayaPicker.value = false
    }
}
