/*
 * Runs the resend countdown over two shared Compose states: it lowers timeLeft once per second
 * until it is zero, then sets isCountingDown to false.
 */
package com.quabevel.stickee.ui.user

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Counts the remaining time down once per second, then ends the countdown.
 */
internal class AddAuthV2FragmentComposeAddAuthV2ScreenClosure5x1x2x5x2x1x1(
    timeLeftState: MutableState<Int>,
    isCountingDownState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    /**
     * The delegates read and write the caller's states, so each tick is visible to the
     * composition.
     */
    private var timeLeft by timeLeftState
    private var isCountingDown by isCountingDownState

    override suspend fun invoke(scope: CoroutineScope) {
        // Starting at 60 takes 60 one-second ticks; a start of 0 ends at once.
        while (timeLeft > 0) {
            delay(1000L)
            timeLeft = timeLeft - 1
        }
        isCountingDown = false
    }
}
