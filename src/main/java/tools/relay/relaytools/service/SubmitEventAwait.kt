package tools.relay.relaytools.service

import kotlinx.coroutines.delay

// Submits the event, then polls for up to 60 x 100 ms until a success callback arrives
suspend fun RelayInfoService.submitEventAwait(relayUrl: String, signedEventJson: String): Boolean {
    var success = false
    // Both callbacks only set the shared flag, so an error leaves it false and the loop runs to
    // the end.
    submitEvent(relayUrl, signedEventJson,
        onSuccess = { success = true },
        onError = { success = false }
    )
    // Checks the flag every 100 ms for at most 60 rounds, about 6 seconds, then returns whatever
    // the flag holds.
    repeat(60) {
        if (success) return true
        delay(100)
    }
    return success
}
