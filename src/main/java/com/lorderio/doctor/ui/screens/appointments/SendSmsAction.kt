/*
 * Returns a click handler that opens a messaging app addressed to the given number through an sms:
 * URI.
 */
package com.lorderio.doctor.ui.screens.appointments

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Nothing is sent automatically, and the intent is launched again each time the returned lambda
 * runs.
 */
@Suppress("FunctionName", "ktlint", "ktlint:standard:function-naming")
internal fun SendSmsAction(
    phone: String,
    context: Context,
): () -> Unit =
    {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("sms:$phone")),
        )
    }
