/*
 * Turns a key function on specialties into a lookup by list index.
 */
package com.lorderio.doctor.ui.screens.onboarding

import com.lorderio.doctor.data.model.Specialty

private class SpecialtyItemKey<out T: Any>(private val key: (Specialty) -> T, private val items: List<Specialty>) : ((Int) -> T) {
    override fun invoke(index: Int): T = key(items[index])
}
