/*
 * Named corner radius steps, stored as plain Int, not Dp.
 */
package com.lorderio.doctor.ui.theme

// ── Border Radius ──
object AppRadius {
    val xs: Int = 6
    val sm: Int = 10
    val md: Int = 14
    val lg: Int = 18
    val xl: Int = 24
    val xxl: Int = 32
}
