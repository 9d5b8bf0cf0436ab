/*
 * Fills a lazy list with one selectable row per specialty, as a function object that is handed the
 * LazyListScope. Each row compares ids with the current selection to choose its tint, text weight,
 * text color and check icon. Tapping a row first reports that specialty to the caller and then
 * sets the shared picker flag to false.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorderio.doctor.data.model.Language
import com.lorderio.doctor.data.model.Specialty
import com.lorderio.doctor.ui.theme.AppColors

internal class SpecialtyListContent(
    private val specialties: List<Specialty>,
    private val selectedSpecialty: Specialty?,
    private val onSpecialtySelect: (Specialty) -> Unit,
    private val showSpecialtyPicker: MutableState<Boolean>,
    private val language: Language
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // Emits one item per specialty, read by position from the list; an empty list emits no
        // rows.
        lazyListScope.items(
            count = specialties.size,
            key = null
        ) {
            val specialty = specialties[it]
            // Matches by id rather than object equality, so another instance with the same id
            // still shows as selected; a null selection matches no row.
            val selected = selectedSpecialty?.id == specialty.id
            // A selected row gets the primary color at 10% alpha behind it, while every other row
            // stays transparent.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        onSpecialtySelect(specialty)
                        // Close the picker once a specialty has been chosen
                        showSpecialtyPicker.value = false
                    }, 
                shape = RoundedCornerShape(12.dp), 
                color = if (selected) AppColors.primary.copy(alpha = 0.1f) else Color.Transparent
            ) {
                Row(
                    modifier = Modifier.padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight 1f gives the name all width the icon leaves, so the check mark sits
                    // at the row's end.
                    Text(
                        specialty.displayName(language),
                        modifier = Modifier.weight(1f),
                        fontSize = 16.sp, 
                        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                        color = if (selected) AppColors.primary else AppColors.textPrimary
                    )
                    if (selected) Icon(
                        Icons.Default.CheckCircle, 
                        null, 
                        tint = AppColors.primary
                    )
                }
            }
        }
    }
}
