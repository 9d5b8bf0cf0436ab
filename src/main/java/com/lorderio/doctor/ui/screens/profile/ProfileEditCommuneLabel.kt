/*
 * Maps a Commune to its displayName, giving a (Commune) -> String label function.
 */
package com.lorderio.doctor.ui.screens.profile

import com.lorderio.doctor.data.model.Commune

private object ProfileEditCommuneLabel : (Commune) -> String {
    override fun invoke(c: Commune): String = c.displayName
}
