/*
 * Each call returns a new, independent Compose mutable state starting at false, so sharing a flag
 * means keeping one instance.
 */
package com.lorderio.doctor.ui.screens.dashboard

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object DashboardScreenHasBeenResumedBefore : () -> MutableState<Boolean> {
        override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
    }
