/*
 * A no-argument callback object whose invocation performs no action.
 */
package com.lorderio.doctor.ui.screens.dashboard

private object DashboardScreenNoOp : () -> Unit { override fun invoke() {} }
