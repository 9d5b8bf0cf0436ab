/*
 * Returns a click handler that opens the phone dialer with the given number filled in.
 */
package com.lorderio.doctor.ui.screens.appointments

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * ACTION_DIAL only fills in the number, so the user still places the call.
 */
@Suppress("FunctionName", "ktlint", "ktlint:standard:function-naming")
internal fun DialPhoneAction(
    phone: String,
    context: Context,
): () -> Unit =
    {
        context.startActivity(
            Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")),
        )
    }
