/*
 * Holds the publication screens of a relay: a tabbed list of articles and books, and detail
 * screens for one article and one book, all drawn inside a shared back-button scaffold. The list
 * screen marks an item read before opening it and asks for the authors' profiles whenever either
 * list grows. The article screen splits its body into markdown and quoted-note segments, fetches
 * quoted notes that findNote lacks, and loads comments and zaps into state kept per article id.
 * The book screen asks the caller for its chapters once per book and draws only what the caller
 * passes back.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateSetOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import tools.relay.relaytools.data.Article
import tools.relay.relaytools.data.Book
import tools.relay.relaytools.data.Chapter
import tools.relay.relaytools.data.Kind1111Reply
import tools.relay.relaytools.data.RelayImageSettings
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.TimeIncrement
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.data.UserRelayList
import tools.relay.relaytools.service.RelayInfoService
import tools.relay.relaytools.ui.components.RelayAdminController

/**
 * Turns the scaffold's inner padding into a full-screen modifier that each screen applies to its
 * own root.
 */
@Composable
private fun DetailScaffold(title: String, onBack: () -> Unit, modifier: Modifier, content: @Composable (Modifier) -> Unit) =
    BackScaffold({ Text(title, maxLines = 1) }, onBack, modifier) { padding -> content(Modifier.fillMaxSize().padding(padding)) }

/** The relay's long-form articles (kind 30023) and books (kind 30040), one tab each. */
@Composable
fun PublicationsStreamScreen(
    relayUrl: String,
    articles: List<Article>,
    books: List<Book>,
    unreadArticlesCount: Int,
    unreadBooksCount: Int,
    isLoadingOlder: Boolean,
    onLoadOlder: (TimeIncrement) -> Unit,
    @Suppress("UNUSED_PARAMETER") imageSettings: RelayImageSettings?,
    listState: LazyListState,
    selectedTab: PublicationsTab,
    onTabChange: (PublicationsTab) -> Unit,
    onBack: () -> Unit,
    onArticleClick: (Article) -> Unit,
    onBookClick: (Book) -> Unit,
    onArticleRead: (Article) -> Unit,
    onBookRead: (Book) -> Unit,
    onSearch: () -> Unit,
    onProfileClick: (String) -> Unit,
    onRequestProfiles: (List<String>) -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on both list sizes, so a new page of either kind requests every distinct author again,
    // not only the new ones.
    LaunchedEffect(articles.size, books.size) { onRequestProfiles((articles.map { it.pubkey } + books.map { it.pubkey }).distinct()) }
    DetailScaffold("Publications on $relayUrl", onBack, modifier) { inner ->
        Column(inner) {
            // The tab row selects by ordinal, so the order of PublicationsTab entries must match
            // the order of the two tabs below.
            TabRow(selectedTab.ordinal) {
                Tab(selectedTab == PublicationsTab.ARTICLES, { onTabChange(PublicationsTab.ARTICLES) }, text = { Text("Articles ($unreadArticlesCount new)") })
                Tab(selectedTab == PublicationsTab.BOOKS, { onTabChange(PublicationsTab.BOOKS) }, text = { Text("Books ($unreadBooksCount new)") })
            }
            Row { TextButton(onClick = onSearch) { Text("Search") } }
            if (isLoadingOlder) LinearProgressIndicator(Modifier.fillMaxWidth())
            LazyColumn(state = listState) {
                if (selectedTab == PublicationsTab.ARTICLES) {
                    // A missing title reads Untitled and a missing profile falls back to the first
                    // 8 characters of the pubkey; tapping a row marks the article read before
                    // opening it.
                    items(articles, key = { it.id }) { article ->
                        PublicationRow(article.title ?: "Untitled", article.summary, article.authorProfile?.displayNameOrName ?: article.pubkey.take(8),
                            { onArticleRead(article); onArticleClick(article) }, { onProfileClick(article.pubkey) })
                    }
                } else {
                    // Books show their author field instead of a profile name, falling back the
                    // same way.
                    items(books, key = { it.id }) { book ->
                        PublicationRow(book.title ?: "Untitled", book.summary, book.author ?: book.pubkey.take(8),
                            { onBookRead(book); onBookClick(book) }, { onProfileClick(book.pubkey) })
                    }
                }
                // Load older always asks for the last entry of TimeIncrement and is disabled while
                // a load runs, so taps can't start a second one.
                item { TextButton(onClick = { onLoadOlder(TimeIncrement.entries.last()) }, enabled = !isLoadingOlder) { Text("Load older") } }
            }
        }
    }
}

/**
 * Draws one list row: the whole row opens the item, the author line has its own click target for
 * the profile, and the summary is cut to three lines.
 */
@Composable
private fun PublicationRow(title: String, summary: String?, author: String, onClick: () -> Unit, onAuthorClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(12.dp)) {
        Text(title, style = MaterialTheme.typography.titleMedium)
        Text(author, Modifier.clickable(onClick = onAuthorClick), style = MaterialTheme.typography.labelMedium)
        summary?.let { Text(it, maxLines = 3, style = MaterialTheme.typography.bodySmall) }
    }
    HorizontalDivider()
}

/** One article: its text, its zaps and its NIP-22 comments. */
@Composable
fun ArticleDetailScreen(
    article: Article,
    onRequestProfiles: (List<String>) -> Unit,
    imageSettings: RelayImageSettings?,
    onBack: () -> Unit,
    onProfileClick: (String) -> Unit,
    onMarkRead: (Article) -> Unit,
    onFetchZaps: suspend () -> RelayInfoService.ArticleZapSummary,
    onFetchComments: suspend () -> List<Kind1111Reply>,
    onZap: () -> Unit,
    onDelete: ((String?) -> Unit)?,
    findNote: (String) -> RelayNote?,
    fillQuotedNotes: suspend (List<String>) -> List<RelayNote>,
    onNoteClick: (RelayNote) -> Unit,
    @Suppress("UNUSED_PARAMETER") relayUrl: String,
    adminController: RelayAdminController?,
    @Suppress("UNUSED_PARAMETER") userRelayListLookup: (String) -> UserRelayList?,
    @Suppress("UNUSED_PARAMETER") onHashtagClick: (String) -> Unit,
    @Suppress("UNUSED_PARAMETER") onSearch: (String) -> Unit,
    modifier: Modifier = Modifier,
    profileLookup: (String) -> UserProfile? = { null },
) {
    // State keyed on the article id starts empty again when another article is shown.
    val comments = remember(article.id) { mutableStateOf<List<Kind1111Reply>>(emptyList()) }
    // The body: markdown between the notes it quotes; quoted notes not known here are fetched.
    val segments = remember(article.content) { articleSegments(article.content) }
    // Notes fetched here, ids whose fetch was tried and ids still absent after the fetch are all
    // handed to ArticleSegmentItem together.
    val inlineQuotedNotes = remember(article.id) { mutableStateMapOf<String, RelayNote>() }
    val quotedFailed = remember(article.id) { mutableStateSetOf<String>() }
    val quotedAttempted = remember(article.id) { mutableStateSetOf<String>() }
    // A profile tap inside the segments sets this value; the effect opens the profile and resets
    // it to null, so tapping the same user again fires again.
    val selectedUserPubkey = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(selectedUserPubkey.value) { selectedUserPubkey.value?.let { onProfileClick(it); selectedUserPubkey.value = null } }
    LaunchedEffect(article.id) {
        // Only distinct quoted ids that findNote doesn't know are fetched, in one batch, and with
        // none missing the effect stops early.
        val missing = segments.filterIsInstance<ArticleSegment.QuotedNote>().map { it.eventId }.distinct().filter { findNote(it) == null }
        if (missing.isEmpty()) return@LaunchedEffect
        quotedAttempted += missing
        // A failed fetch counts as an empty result, so every requested id then lands in
        // quotedFailed; e.g. missing [a, b] with only a returned marks b failed.
        val found = runCatching { fillQuotedNotes(missing) }.getOrDefault(emptyList())
        found.forEach { inlineQuotedNotes[it.id] = it }
        quotedFailed += missing.filter { it !in inlineQuotedNotes }
    }
    val segmentContent = ArticleSegmentItem(
        segments, profileLookup, onRequestProfiles, inlineQuotedNotes, findNote, selectedUserPubkey, imageSettings,
        onNoteClick, quotedFailed, quotedAttempted,
    )
    val zaps = remember(article.id) { mutableStateOf<RelayInfoService.ArticleZapSummary?>(null) }
    // Marks the article read and requests its author's profile before loading comments and zaps;
    // runCatching catches a failed load so it does not escape the effect.
    LaunchedEffect(article.id) {
        onMarkRead(article)
        onRequestProfiles(listOf(article.pubkey))
        runCatching { loadArticleDetails(onFetchComments, onFetchZaps, comments, zaps) }
    }
    DetailScaffold(article.title ?: "Article", onBack, modifier) { inner ->
        LazyColumn(inner.padding(horizontal = 12.dp)) {
            item {
                // Prefers the article's own profile, then the lookup, then the first 8 characters
                // of the pubkey.
                Text((article.authorProfile ?: profileLookup(article.pubkey))?.displayNameOrName ?: article.pubkey.take(8), Modifier.clickable { onProfileClick(article.pubkey) })
            }
            // Segments are drawn by index through the composable built above from the same segment
            // list.
            items(segments.size) { index -> segmentContent(this, index) }
            item {
                Row {
                    TextButton(onClick = onZap) { Text("Zap") }
                    // Delete appears only when the caller passes a callback and is called with
                    // null; Ban appears only with an admin controller.
                    onDelete?.let { delete -> TextButton(onClick = { delete(null) }) { Text("Delete") } }
                    adminController?.let { admin -> TextButton(onClick = { admin.banEvent(article.id, null) }) { Text("Ban") } }
                }
                zaps.value?.let { Text("${it.zapCount} zaps, ${it.totalSats} sats") }
                Text("Comments (${comments.value.size})", Modifier.padding(top = 8.dp), style = MaterialTheme.typography.titleSmall)
            }
            items(comments.value, key = { it.id }) { comment ->
                Text(comment.content, Modifier.padding(vertical = 6.dp))
                HorizontalDivider()
            }
        }
    }
}

/** One book (kind 30040) and its chapters, loaded on request. */
@Composable
fun BookDetailScreen(
    book: Book,
    chapters: List<Chapter>,
    chaptersLoading: Boolean,
    onRequestProfiles: (List<String>) -> Unit,
    @Suppress("UNUSED_PARAMETER") imageSettings: RelayImageSettings?,
    onBack: () -> Unit,
    onLoadChapters: () -> Unit,
    onProfileClick: (String) -> Unit,
    onMarkRead: (Book) -> Unit,
    @Suppress("UNUSED_PARAMETER") relayUrl: String,
    adminController: RelayAdminController?,
    @Suppress("UNUSED_PARAMETER") userRelayListLookup: (String) -> UserRelayList?,
    @Suppress("UNUSED_PARAMETER") onHashtagClick: (String) -> Unit,
    @Suppress("UNUSED_PARAMETER") onSearch: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Runs once per book id: marks it read, requests the author's profile and asks for chapters,
    // which arrive through the chapters parameter.
    LaunchedEffect(book.id) {
        onMarkRead(book)
        onRequestProfiles(listOf(book.pubkey))
        onLoadChapters()
    }
    DetailScaffold(book.title ?: "Book", onBack, modifier) { inner ->
        LazyColumn(inner.padding(horizontal = 12.dp)) {
            item {
                Text(book.author ?: book.pubkey.take(8), Modifier.clickable { onProfileClick(book.pubkey) })
                book.summary?.let { Text(it, Modifier.padding(vertical = 8.dp)) }
                adminController?.let { admin -> TextButton(onClick = { admin.banEvent(book.id, null) }) { Text("Ban") } }
                // The bar sits above the chapter heading while chapters load, and the count covers
                // only the chapters passed so far.
                if (chaptersLoading) LinearProgressIndicator(Modifier.fillMaxWidth())
                Text("Chapters (${chapters.size})", style = MaterialTheme.typography.titleSmall)
            }
            items(chapters, key = { it.id }) { chapter ->
                Text(chapter.title ?: "Untitled chapter", Modifier.padding(top = 8.dp), style = MaterialTheme.typography.titleMedium)
                Text(chapter.content)
                HorizontalDivider()
            }
        }
    }
}
