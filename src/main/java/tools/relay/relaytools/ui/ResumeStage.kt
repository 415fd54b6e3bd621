/*
 * Four resume stages; IDLE is declared first, so its ordinal is 0.
 */
package tools.relay.relaytools.ui

enum class ResumeStage {
    IDLE, RECONNECTING, LOADING_EVENTS, UPDATING_INFO
}
