/*
 * Maps a list index to a key by applying the given key function to that item.
 */
package com.lorderio.doctor.ui.screens.onboarding

import com.lorderio.doctor.data.model.Wilaya

private class WilayaKey(private val key: (Wilaya) -> Any?, private val items: List<Wilaya>) :
    Function1<Int, Any?> {
  override fun invoke(index: Int): Any? = key(items[index])
}
