/*
 * Named spacing steps from 4 to 48, stored as plain Int.
 */
package com.lorderio.doctor.ui.theme

// ── Spacing ──
object AppSpacing {
    val xs: Int = 4
    val sm: Int = 8
    val md: Int = 16
    val lg: Int = 24
    val xl: Int = 32
    val xxl: Int = 48
}
