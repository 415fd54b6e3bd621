/*
 * Join-request progress states, held in GroupChatUiState.joinState, which starts at IDLE.
 */
package tools.relay.relaytools.ui

enum class GroupJoinState { IDLE, SUBMITTING, JOINED, PENDING, ALREADY_MEMBER, ERROR }
