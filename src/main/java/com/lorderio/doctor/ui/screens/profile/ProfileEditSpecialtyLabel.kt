/*
 * Labels a Specialty by nameFr, falling back to name, then to an empty string when both are null.
 */
package com.lorderio.doctor.ui.screens.profile

import com.lorderio.doctor.data.model.Specialty

internal object ProfileEditSpecialtyLabel : (Specialty) -> String {
    override fun invoke(s: Specialty): String =
        s.nameFr ?: s.name ?: ""
}
