package com.lorderio.doctor.ui.screens.profile

/** No-op (String) callback used by DropdownField. */
internal val DropdownFieldNoOpCallback: (String) -> Unit = {}
