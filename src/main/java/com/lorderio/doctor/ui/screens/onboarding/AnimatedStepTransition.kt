/*
 * Builds the slide-and-fade transition between onboarding steps, choosing the direction by
 * comparing the target step with the current one.
 */
package com.lorderio.doctor.ui.screens.onboarding

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith

/**
 * Moving forward, for example from step 1 to 2, brings the new step in from the right at one full
 * width while the old one leaves to the left. Moving back, or staying on the same index, mirrors
 * this.
 */
internal val AnimatedStepTransition: AnimatedContentTransitionScope<Int>.() -> ContentTransform = {
    if (targetState > initialState) {
        (slideInHorizontally(initialOffsetX = { it }) + fadeIn()).togetherWith(
            slideOutHorizontally(targetOffsetX = { -it }) + fadeOut()
        )
    } else {
        (slideInHorizontally(initialOffsetX = { -it }) + fadeIn()).togetherWith(
            slideOutHorizontally(targetOffsetX = { it }) + fadeOut()
        )
    }
}
