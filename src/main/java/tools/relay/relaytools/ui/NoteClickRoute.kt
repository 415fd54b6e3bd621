/*
 * Closed set of note-click destinations; only Topic has an optional field, and NoteDetail carries
 * no data.
 */
package tools.relay.relaytools.ui

sealed class NoteClickRoute {
    data class Topic(val rootId: String, val focusReplyId: String?) : NoteClickRoute()
    data class Article(val addressableId: String) : NoteClickRoute()
    data class TargetNote(val eventId: String) : NoteClickRoute()
    object NoteDetail : NoteClickRoute()
}
