/*
 * Supplies shared composable content for the notifications screen: a back-arrow icon, a
 * mark-all-read label for a Row slot, two lazy-list section headers and a bottom spacer. Each
 * value is created once with the object and reused across compositions. Only the back arrow goes
 * through a keyed runtime instance. The other values are plain receiver lambdas, for the reason
 * given on markAllReadLabel. All text comes from string resources, resolved when the content is
 * composed.
 */
package com.lorderio.doctor.ui.screens.notifications

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorderio.doctor.R
import com.lorderio.doctor.ui.theme.AppColors

/**
 * Holds the Compose lambdas that capture nothing, created once and shared.
 */
@Suppress("ktlint")
internal object `ComposableSingletons$NotificationsScreenKt` {
    /**
     * This uses its own key, so it is a separate instance from the help screen's back arrow, even
     * though both draw the same icon and description.
     */
    internal val backArrowIcon: @Composable () -> Unit =
        androidx.compose.runtime.internal.composableLambdaInstance(
            1718386693,
            false,
        ) @Composable {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = stringResource(R.string.back),
            )
        } as @Composable () -> Unit

    /**
     * The RowScope receiver means this content only fits a Row-based slot. A plain lambda, as a
     * lambda instance cast to a receiver type fails Kotlin's arity check.
     */
    internal val markAllReadLabel: @Composable RowScope.() -> Unit =
            @Composable fun RowScope.() {
                Text(
                    text = stringResource(R.string.notif_mark_all_read),
                    color = AppColors.primary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }

    /**
     * The LazyItemScope receiver lets this value be passed directly as the content of a lazy list
     * item. The today and earlier headers share padding, color, size and weight, so a style change
     * must be made to both to keep the two sections alike.
     */
    internal val todayHeader: @Composable LazyItemScope.() -> Unit =
            @Composable fun LazyItemScope.() {
                Text(
                    text = stringResource(R.string.today),
                    modifier = Modifier.padding(horizontal = 4.dp, vertical = 8.dp),
                    color = AppColors.textSecondary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )
            }

    internal val earlierHeader: @Composable LazyItemScope.() -> Unit =
            @Composable fun LazyItemScope.() {
                Text(
                    text = stringResource(R.string.notif_earlier),
                    modifier = Modifier.padding(horizontal = 4.dp, vertical = 8.dp),
                    color = AppColors.textSecondary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )
            }

    /**
     * Adds 16dp of empty height as its own list item, and it takes part in the list like any other
     * item.
     */
    internal val bottomSpacer: @Composable LazyItemScope.() -> Unit =
            @Composable fun LazyItemScope.() {
                Spacer(modifier = Modifier.height(16.dp))
            }
}
