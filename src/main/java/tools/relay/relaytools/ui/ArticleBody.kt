/*
 * Splits an article's text at quoted-note references and renders the markdown parts with Compose.
 * Each block of the CommonMark tree becomes one or more Text rows. inlineText turns a block's
 * inline children into an AnnotatedString with styles and clickable links. Mentioned profiles are
 * requested once per markdown change, and each render shows the held name or a short key prefix.
 * The small handler classes carry tap actions for mentions and quoted notes.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.bririria.quartz.nip19Bech32.Nip19Parser
import com.bririria.quartz.nip19Bech32.entities.NEvent
import com.bririria.quartz.nip19Bech32.entities.NNote
import com.bririria.quartz.nip19Bech32.entities.NProfile
import com.bririria.quartz.nip19Bech32.entities.NPub
import org.commonmark.node.BlockQuote
import org.commonmark.node.BulletList
import org.commonmark.node.Code
import org.commonmark.node.Emphasis
import org.commonmark.node.FencedCodeBlock
import org.commonmark.node.HardLineBreak
import org.commonmark.node.Heading
import org.commonmark.node.Image
import org.commonmark.node.IndentedCodeBlock
import org.commonmark.node.Link
import org.commonmark.node.ListItem
import org.commonmark.node.Node
import org.commonmark.node.OrderedList
import org.commonmark.node.SoftLineBreak
import org.commonmark.node.StrongEmphasis
import org.commonmark.node.ThematicBreak
import org.commonmark.parser.Parser
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.UserProfile

/**
 * Both patterns accept only lowercase bech32 after the prefix, so uppercase forms are left as
 * plain text.
 */
private val mentionPattern = Regex("nostr:(npub1[a-z0-9]+|nprofile1[a-z0-9]+)")
private val quotePattern = Regex("nostr:(note1[a-z0-9]+|nevent1[a-z0-9]+)")

/** An article's body in order: its markdown between the notes it quotes (`nostr:note1…`, `nostr:nevent1…`). */
internal fun articleSegments(content: String): List<ArticleSegment> {
    val segments = mutableListOf<ArticleSegment>()
    var start = 0
    for (match in quotePattern.findAll(content)) {
        // A match that does not decode to a note or event id is skipped. Because start does not
        // move, it stays inside the surrounding markdown.
        val id = runCatching { Nip19Parser.uriToRoute(match.value)?.entity }.getOrNull()
            ?.let { (it as? NNote)?.hex ?: (it as? NEvent)?.hex }
            ?: continue
        // Blank text between two quotes makes no segment. For "Intro nostr:note1... Outro" the
        // result is Markdown("Intro "), QuotedNote(hex), Markdown(" Outro").
        content.substring(start, match.range.first).takeIf { it.isNotBlank() }?.let { segments += ArticleSegment.Markdown(it) }
        segments += ArticleSegment.QuotedNote(id)
        // range.last is inclusive, hence the + 1.
        start = match.range.last + 1
    }
    content.substring(start).takeIf { it.isNotBlank() }?.let { segments += ArticleSegment.Markdown(it) }
    return segments
}

private fun mentionedPubkey(bech32: String): String? =
    when (val entity = runCatching { Nip19Parser.uriToRoute(bech32)?.entity }.getOrNull()) {
        is NPub -> entity.hex
        is NProfile -> entity.hex
        else -> null
    }

/**
 * Markdown as the article shows it (CommonMark): headings, paragraphs with emphasis, code and links,
 * lists, quotes and code blocks; `nostr:` profile mentions read as the person's name and open them.
 */
@Composable
internal fun ArticleBody(
    markdown: String,
    profileLookup: (String) -> UserProfile?,
    onRequestProfiles: (List<String>) -> Unit,
    onMentionClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The parse is kept across recompositions and redone only when markdown changes.
    val document = remember(markdown) { Parser.builder().build().parse(markdown) }
    LaunchedEffect(markdown) {
        // Mentions are taken from the raw markdown, code included, and deduplicated, so one
        // request covers every person named.
        val mentioned = mentionPattern.findAll(markdown).mapNotNull { mentionedPubkey(it.groupValues[1]) }.distinct().toList()
        if (mentioned.isNotEmpty()) onRequestProfiles(mentioned)
    }
    val inline = { node: Node -> inlineText(node, profileLookup, onMentionClick) }
    Column(modifier) {
        var block = document.firstChild
        while (block != null) {
            val typography = MaterialTheme.typography
            // A block quote shows only its first inner block, in italics. Paragraphs and every
            // other unlisted block type render their inline children as a plain row.
            when (block) {
                is Heading -> Text(
                    inline(block),
                    Modifier.padding(top = 12.dp, bottom = 4.dp),
                    style = when (block.level) {
                        // Levels 1 and 2 have their own styles; levels 3 to 6 share titleMedium.
                        1 -> typography.headlineSmall
                        2 -> typography.titleLarge
                        else -> typography.titleMedium
                    },
                )
                is BulletList, is OrderedList -> {
                    var item = block.firstChild
                    // Ordered lists count from their own start number, so a list beginning "3."
                    // shows 3., 4., 5.
                    var number = (block as? OrderedList)?.markerStartNumber ?: 1
                    while (item != null) {
                        val marker = if (block is OrderedList) "${number++}. " else "• "
                        // Only an item's first child is shown, so later paragraphs or nested lists
                        // inside an item are not drawn.
                        val paragraph = item.firstChild
                        Text(AnnotatedString(marker) + (paragraph?.let(inline) ?: AnnotatedString("")), Modifier.padding(start = 8.dp))
                        item = item.next
                    }
                }
                is BlockQuote -> Text(
                    inline(block.firstChild ?: block),
                    Modifier.padding(start = 12.dp, top = 4.dp, bottom = 4.dp),
                    fontStyle = FontStyle.Italic,
                )
                is FencedCodeBlock -> Text(block.literal.trimEnd(), fontFamily = FontFamily.Monospace, style = typography.bodySmall)
                is IndentedCodeBlock -> Text(block.literal.trimEnd(), fontFamily = FontFamily.Monospace, style = typography.bodySmall)
                is ThematicBreak -> HorizontalDivider(Modifier.padding(vertical = 8.dp))
                else -> Text(inline(block), Modifier.padding(vertical = 4.dp))
            }
            block = block.next
        }
    }
}

/** A block's inline content with its emphasis, code, links and mentions. */
private fun inlineText(block: Node, profileLookup: (String) -> UserProfile?, onMentionClick: (String) -> Unit): AnnotatedString =
    buildAnnotatedString {
        // Cuts a literal into the text before, between and after mentions, turning each decodable
        // mention into a clickable bold @name.
        fun text(literal: String) {
            var start = 0
            for (match in mentionPattern.findAll(literal)) {
                append(literal.substring(start, match.range.first))
                // A match that fails to decode is kept as its literal nostr: text.
                val pubkey = mentionedPubkey(match.groupValues[1])
                if (pubkey == null) {
                    append(match.value)
                } else {
                    // Without a held profile, the name is the first 8 hex characters of the
                    // pubkey.
                    val name = profileLookup(pubkey)?.displayNameOrName ?: pubkey.take(8)
                    withLink(LinkAnnotation.Clickable("mention:$pubkey") { onMentionClick(pubkey) }) {
                        withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) { append("@$name") }
                    }
                }
                start = match.range.last + 1
            }
            append(literal.substring(start))
        }
        // Walks inline children recursively so that nested styles stack, for example bold inside
        // italic. An image contributes only its alt-text children, and unknown inline nodes are
        // walked the same way.
        fun children(node: Node) {
            var child = node.firstChild
            while (child != null) {
                when (child) {
                    is org.commonmark.node.Text -> text(child.literal)
                    is Emphasis -> withStyle(SpanStyle(fontStyle = FontStyle.Italic)) { children(child) }
                    is StrongEmphasis -> withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { children(child) }
                    is Code -> withStyle(SpanStyle(fontFamily = FontFamily.Monospace)) { append(child.literal) }
                    is Link -> withLink(LinkAnnotation.Url(child.destination)) { children(child) }
                    is Image -> children(child)
                    is SoftLineBreak -> append(" ")
                    is HardLineBreak -> append("\n")
                    else -> children(child)
                }
                child = child.next
            }
        }
        children(block)
    }

/** A tapped mention: the person's profile is asked for and opened. */
internal class ArticleMentionHandler(
    private val onRequestProfiles: (List<String>) -> Unit,
    private val selectedUserPubkeyState: MutableState<String?>,
) : (String) -> Unit {
    /**
     * The profile is requested first, then the pubkey is put into the shared selection state.
     */
    override fun invoke(pubkey: String) {
        onRequestProfiles(listOf(pubkey))
        selectedUserPubkeyState.value = pubkey
    }
}

/** A tapped quoted note: it is opened. */
internal class ArticleQuotedNoteClick(
    private val onQuotedNoteClick: (RelayNote) -> Unit,
    private val note: RelayNote,
) : () -> Unit {
    override fun invoke() = onQuotedNoteClick(note)
}

/** A tapped author of a quoted note: their profile is asked for and opened, as for a mention. */
internal typealias ArticleQuotedProfileRequest = ArticleMentionHandler
