/*
 * Models an article body as markdown text pieces or quoted-note event ids.
 */
package tools.relay.relaytools.ui

internal sealed interface ArticleSegment {
    data class Markdown(val text: String) : ArticleSegment
    data class QuotedNote(val eventId: String) : ArticleSegment
}
