package tools.relay.relaytools.ui.components

// Internal state for zap dialog flow
sealed class ZapDialogInternalState {
    /**
     * Objects carry no data, so switching states keeps no amount or payment details.
     */
    object SelectAmount : ZapDialogInternalState()
    object Processing : ZapDialogInternalState()
    object Payment : ZapDialogInternalState()
}
