/*
 * Maps a Wilaya to its displayName, giving a (Wilaya) -> String label function.
 */
package com.lorderio.doctor.ui.screens.profile

import com.lorderio.doctor.data.model.Wilaya

private object ProfileEditWilayaLabel : (Wilaya) -> String {
    override fun invoke(w: Wilaya): String = w.displayName
}
