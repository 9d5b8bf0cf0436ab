/*
 * Callback object whose invoke method intentionally does nothing at all.
 */
package com.lorderio.doctor.ui.screens.dashboard

private object SubscriptionRenewalNoOp : () -> Unit { override fun invoke() {} }
