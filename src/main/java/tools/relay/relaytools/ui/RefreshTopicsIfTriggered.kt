/*
 * Asks the view model to refresh topics only when the trigger counter is above zero.
 */
package tools.relay.relaytools.ui

import androidx.compose.runtime.MutableState

private suspend fun refreshTopicsIfTriggered(viewModel: RelayProfileViewModel, topicRefreshTrigger: MutableState<Int>) {
    if (topicRefreshTrigger.value > 0) {
        viewModel.refreshTopics()
    }
}
