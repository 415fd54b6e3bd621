package tools.relay.relaytools.ui

import tools.relay.relaytools.data.RelayNote

/**
 * Represents a note with its thread context (parents and replies)
 */
data class NoteThread(
    val parentNotes: List<RelayNote>,
    val replyNotes: List<RelayNote>,
    val currentNote: RelayNote,
    val isLoadingParents: Boolean,
    val isLoadingReplies: Boolean,
    val loadingError: String?,
    val expectedParentCount: Int,
    val loadedParentCount: Int,
    val expectedReplyCount: Int,
    val loadedReplyCount: Int
)
