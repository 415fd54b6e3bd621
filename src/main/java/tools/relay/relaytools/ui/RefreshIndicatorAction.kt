/*
 * Sets the refresh indicator flag to true, suspends for two seconds, then sets it back to false.
 */
package tools.relay.relaytools.ui

import kotlinx.coroutines.delay

internal suspend fun showRefreshIndicatorBriefly(showRefreshIndicator: androidx.compose.runtime.MutableState<Boolean>) {
    setShowRefreshIndicator(showRefreshIndicator, true)
    delay(2000L)
    setShowRefreshIndicator(showRefreshIndicator, false)
}
