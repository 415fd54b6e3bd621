package tools.relay.relaytools.data

/**
 * Selects whether a note list is filtered or grouped.
 */
enum class NoteViewType {
    ALL_NOTES,     // Show all notes including replies
    TOP_LEVEL_ONLY,  // Show only top-level posts (no replies)
    GROUPED_BY_AUTHOR // Group notes by author
}
