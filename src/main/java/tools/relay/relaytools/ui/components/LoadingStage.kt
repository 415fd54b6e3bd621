package tools.relay.relaytools.ui.components

/**
 * Enum representing the different stages of relay loading.
 */
enum class LoadingStage(val title: String) {
    /**
     * Declaration order sets each stage's ordinal; reordering changes ordinal comparisons.
     */
    RECONNECTING("Reconnecting"),
    LOADING_EVENTS("Loading Events"),
    UPDATING_INFO("Updating Info")
}
