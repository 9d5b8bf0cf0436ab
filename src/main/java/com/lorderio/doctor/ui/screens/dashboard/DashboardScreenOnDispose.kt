/*
 * Compose effect result that detaches a lifecycle observer from its owner when the effect leaves
 * composition.
 */
package com.lorderio.doctor.ui.screens.dashboard

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class DashboardScreenOnDispose(
        private val lifecycleOwner: LifecycleOwner,
        private val observer: LifecycleEventObserver
    ) : DisposableEffectResult {
        override fun dispose() {
            // Without this removal the observer would keep receiving lifecycle events after
            // disposal.
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
