/*
 * Fills the subscription activation button's row with either a progress state or the activate
 * label, chosen by whether activation is running.
 */
package com.lorderio.doctor.ui.screens.dashboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lorderio.doctor.R

@Composable
    internal fun RowScope.SubscriptionActivationContent(isActivating: Boolean) {
        // While activating, a small white spinner and a loading label replace the action text, so
        // the button shows that the request is still in progress.
        if (isActivating) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
            Spacer(Modifier.width(8.dp))
            Text(stringResource(R.string.loading))
        } else {
            // The icon has no content description because the text beside it already names the
            // action. Both branches keep the same 8dp gap between the leading element and the
            // text.
            Icon(Icons.Filled.Bolt, contentDescription = null)
            Spacer(Modifier.width(8.dp))
            Text(stringResource(R.string.activate_subscription), fontWeight = FontWeight.Bold)
        }
    }
