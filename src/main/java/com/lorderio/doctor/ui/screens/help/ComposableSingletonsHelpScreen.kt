/*
 * Supplies two shared composable pieces for the help screen: a bold support title and a back-arrow
 * icon. Each is built once, when the object is first used, and then reused on every composition.
 * Both read their text from string resources each time they are composed, so the text follows the
 * current locale.
 */
package com.lorderio.doctor.ui.screens.help

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.lorderio.doctor.R

/**
 * Holds the Compose lambdas that capture nothing, created once and shared.
 */
@Suppress("ktlint")
internal object `ComposableSingletons$HelpScreenKt` {
    /**
     * The integer is the key the Compose runtime uses for this lambda instance, and false marks
     * the lambda as untracked.
     */
    internal val supportTitle: @Composable () -> Unit =
        androidx.compose.runtime.internal.composableLambdaInstance(
            -1854166938,
            false,
        ) @Composable {
            Text(
                text = stringResource(R.string.help_support),
                fontWeight = FontWeight.Bold,
            )
        } as @Composable () -> Unit

    /**
     * The integer is a separate key for this instance and has no link to the key of supportTitle.
     */
    internal val backArrowIcon: @Composable () -> Unit =
        androidx.compose.runtime.internal.composableLambdaInstance(
            -845650875,
            false,
        ) @Composable {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = stringResource(R.string.back),
            )
        } as @Composable () -> Unit
}
