/*
 * Sealed set of dashboard destinations, so a `when` over it can be exhaustive. Objects are screens
 * without arguments, and data classes carry the item or options their screen needs.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.Article
import tools.relay.relaytools.data.Book
import tools.relay.relaytools.data.Kind11Note
import tools.relay.relaytools.data.MediaPost
import tools.relay.relaytools.data.Nip29Group
import tools.relay.relaytools.data.RelayNote

// Navigation state for dashboard
sealed class DashboardScreen {
    object Main : DashboardScreen()
    /**
     * The section defaults to Hub, so RelayManagement() with no argument equals
     * RelayManagement(ManagementSection.Hub).
     */
    data class RelayManagement(val section: ManagementSection = ManagementSection.Hub) : DashboardScreen()
    object Settings : DashboardScreen()
    object NotesStream : DashboardScreen()
    object Kind11Stream : DashboardScreen()
    object MyLists : DashboardScreen()
    object MediaStream : DashboardScreen()
    object MediaCompose : DashboardScreen()
    /**
     * Equality compares the carried media, so two destinations for equal posts are equal.
     */
    data class MediaPostDetail(val media: MediaPost) : DashboardScreen()
    object PublicationsStream : DashboardScreen()
    data class ArticleDetail(val article: Article) : DashboardScreen()
    data class BookDetail(val book: Book) : DashboardScreen()
    /**
     * quotedNote defaults to null, so ComposeNote() needs no note.
     */
    data class ComposeNote(val quotedNote: RelayNote? = null) : DashboardScreen()
    /**
     * There are no defaults here, so both the target note and the mention list must be supplied.
     */
    data class Reply(val targetNote: RelayNote, val mentions: List<String>) : DashboardScreen()
    /**
     * focusReplyId defaults to null.
     */
    data class ThreadDetail(
        val thread: Kind11Note,
        val focusReplyId: String? = null
    ) : DashboardScreen()
    data class NoteDetail(val note: RelayNote) : DashboardScreen()
    object ChatsList : DashboardScreen()
    /**
     * autoJoin defaults to false and prefillCode to null, so GroupChat(group) alone is valid.
     */
    data class GroupChat(val group: Nip29Group, val autoJoin: Boolean = false, val prefillCode: String? = null) : DashboardScreen()
    object NotificationsStream : DashboardScreen()
    object Search : DashboardScreen()
}
