/*
 * Fills a lazy list with one clickable row per wilaya, in list order, for a wilaya picker.
 * Clicking a row passes that wilaya to onWilayaSelect and sets showWilayaPicker to false, which
 * closes the picker. The row matching selectedWilaya gets a tinted background, bold
 * primary-colored text and a check icon. Rows are matched by code, so a different object with an
 * equal code still counts as selected.
 */
package com.lorderio.doctor.ui.screens.onboarding

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorderio.doctor.data.model.Wilaya
import com.lorderio.doctor.ui.theme.AppColors

internal class WilayaListContent(
    private val wilayas: List<Wilaya>,
    private val onWilayaSelect: (Wilaya) -> Unit,
    private val selectedWilaya: Wilaya?,
    private val showWilayaPicker: MutableState<Boolean>
) : Function1<LazyListScope, Unit> {
  override fun invoke(lazyListScope: LazyListScope) {
    // A null key makes the list identify each row by its index.
    lazyListScope.items(
      count = wilayas.size,
      key = null,
      itemContent = {
        val wilaya = wilayas[it]
        // Selecting a wilaya reports it and closes the picker
        val onClick = remember(onWilayaSelect, wilaya) {
          {
            onWilayaSelect(wilaya)
            showWilayaPicker.value = false
          }
        }
        Surface(
          modifier =
            Modifier
              .fillMaxWidth()
              .clickable(
                onClick = onClick
              ),
          shape = RoundedCornerShape(12.dp),
          color =
            if (selectedWilaya?.code == wilaya.code) {
              AppColors.primary.copy(alpha = 0.1f)
            } else {
              Color.Transparent
            }
        ) {
          Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
          ) {
            // A wilaya with code 16 shows "16 - " followed by its displayName. The weight makes
            // the text fill the row beside the icon.
            Text(
              text = "${wilaya.code} - ${wilaya.displayName}",
              modifier = Modifier.weight(1F),
              color = if (selectedWilaya?.code == wilaya.code) AppColors.primary else AppColors.textPrimary,
              fontSize = 16.sp,
              fontWeight = if (selectedWilaya?.code == wilaya.code) FontWeight.Bold else FontWeight.Normal
            )
            if (selectedWilaya?.code == wilaya.code) {
              Icon(
                imageVector = Icons.Default.CheckCircle,
                contentDescription = null,
                tint = AppColors.primary
              )
            }
          }
        }
      }
    )
  }
}
