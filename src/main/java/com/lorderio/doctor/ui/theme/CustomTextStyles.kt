/*
 * Holds five fixed text styles, each tied to one screen role rather than to the Material
 * typography scale. Each style sets only size, weight, family and line height, so color and other
 * properties come from wherever the style is applied.
 */
package com.lorderio.doctor.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object CustomTextStyles {
    /**
     * The line height of 28 on a size of 20 gives a 1.4 ratio, which keeps wrapped names from
     * crowding.
     */
    val PatientName = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.Default,
        lineHeight = 28.sp
    )
    val AppointmentTime = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamily.Default,
        lineHeight = 22.sp
    )
    val ButtonText = TextStyle(
        fontSize = 17.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.Default,
        lineHeight = 24.sp
    )
    /**
     * HeroTitle and StatNumber share size and line height and differ only in weight, ExtraBold
     * against Bold.
     */
    val HeroTitle = TextStyle(
        fontSize = 32.sp,
        fontWeight = FontWeight.ExtraBold,
        fontFamily = FontFamily.Default,
        lineHeight = 40.sp
    )
    val StatNumber = TextStyle(
        fontSize = 32.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.Default,
        lineHeight = 40.sp
    )
}
