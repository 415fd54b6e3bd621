/*
 * Holds a fixed TimeIncrement, so that each run of this no-argument action passes that increment
 * to onLoadOlderByTime.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.TimeIncrement

private class LoadOlderIncrementAction(
    private val onLoadOlderByTime: (TimeIncrement) -> Unit,
    private val increment: TimeIncrement
) : () -> Unit {
    override fun invoke() {
        onLoadOlderByTime(increment)
    }
}
