/*
 * Turns raw relay events into the app's data types. Zap receipts are unpacked through the zap
 * request JSON embedded in their description tag. Notes, kind 11 threads, kind 30040 books and
 * kind 30023 articles are copied from the event, with their tags flattened to string lists. Each
 * converter tied to a kind returns null for any other kind. Each one attaches the author's profile
 * from fileService, which is null when fileService is absent or holds no profile.
 */
package tools.relay.relaytools.service

import com.bririria.quartz.nip01Core.core.Event
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import tools.relay.relaytools.data.Article
import tools.relay.relaytools.data.Book
import tools.relay.relaytools.data.Kind11Note
import tools.relay.relaytools.data.RelayNote

/**
 * What a kind 9735 zap receipt says: the amount, who zapped, and for a private zap (NIP-57 `anon`)
 * the ephemeral key and the encrypted request that only the recipient can open.
 */
data class ZapReceiptInfo(
    val amountSats: Long,
    val senderPubkey: String?,
    val isPrivate: Boolean,
    val ephemeralPubkey: String?,
    val anonTag: String?,
    val comment: String?
)

/**
 * Returns the value of the first tag with this name that has at least two entries, so a bare ["P"]
 * never matches.
 */
private fun List<List<String>>.tagValue(name: String): String? = firstOrNull { it.size >= 2 && it[0] == name }?.get(1)

/**
 * Reads the zap request's tags as string lists; a missing or non-array tags field gives an empty
 * list.
 */
private fun JsonObject.zapRequestTags(): List<List<String>> =
    (get("tags") as? JsonArray)?.map { tag -> tag.jsonArray.map { it.jsonPrimitive.content } } ?: emptyList()

/**
 * Reads the zap request that a receipt carries in its `description` tag: amount in millisats, the
 * zapper's pubkey and the message; (0, null, null) when the request is missing or unreadable.
 */
fun RelayInfoService.parseZapRequestDescription(zapRequestJson: String?): Triple<Long, String?, String?> {
    // A parse failure, or top-level JSON that is not an object, ends in the zero triple. A receipt
    // with a broken description therefore reads as 0 sats with no sender from the request.
    val request = zapRequestJson?.let { runCatching { json.parseToJsonElement(it) as? JsonObject }.getOrNull() }
        ?: return Triple(0L, null, null)
    // The amount tag is in millisats; a missing or non-numeric value counts as 0.
    val amount = request.zapRequestTags().tagValue("amount")?.toLongOrNull() ?: 0L
    val content = request["content"]?.jsonPrimitive?.content?.takeIf { it.isNotBlank() }
    return Triple(amount, request["pubkey"]?.jsonPrimitive?.content, content)
}

fun RelayInfoService.parseZapReceipt(event: Event): ZapReceiptInfo {
    val receiptTags = event.tags.map { it.toList() }
    val description = receiptTags.tagValue("description")
    // The request is parsed again here because parseZapRequestDescription returns only the triple,
    // while the anon check needs the request's tags.
    val request = description?.let { runCatching { json.parseToJsonElement(it) as? JsonObject }.getOrNull() }
    val requestTags = request?.zapRequestTags() ?: emptyList()
    val (amountMsats, requestPubkey, message) = parseZapRequestDescription(description)
    val anon = requestTags.firstOrNull { it.isNotEmpty() && it[0] == "anon" }
    // A zap counts as private only when the request has an anon tag with a non-blank value; a bare
    // ["anon"] does not make it private.
    val isPrivate = anon != null && anon.size >= 2 && anon[1].isNotBlank()
    // Integer division drops sub-sat remainders: an amount of 21500 msats gives 21 sats. The
    // receipt's P tag names the sender ahead of the request's pubkey. For a private zap the
    // request's pubkey is reported as the ephemeral key and the comment is left null.
    return ZapReceiptInfo(
        amountSats = amountMsats / 1000,
        senderPubkey = receiptTags.tagValue("P") ?: requestPubkey,
        isPrivate = isPrivate,
        ephemeralPubkey = if (isPrivate) requestPubkey else null,
        anonTag = if (isPrivate) anon?.get(1) else null,
        comment = if (isPrivate) null else message
    )
}

/**
 * Image URLs are taken from the content text, not from tags, and the kind is copied as is.
 */
fun RelayInfoService.eventToRelayNote(event: Event): RelayNote {
    val tags = event.tags.map { it.toList() }
    return RelayNote(
        id = event.id,
        pubkey = event.pubKey,
        content = event.content,
        createdAt = event.createdAt,
        tags = tags,
        authorProfile = fileService?.getProfile(event.pubKey),
        imageUrls = RelayNote.extractImageUrls(event.content),
        kind = event.kind
    )
}

fun RelayInfoService.convertEventToRelayNote(event: Event, @Suppress("UNUSED_PARAMETER") relayUrl: String): RelayNote =
    eventToRelayNote(event)

/**
 * Unlike eventToRelayNote, this checks the kind, so anything but 11 gives null; the title is read
 * from the tags.
 */
fun RelayInfoService.eventToKind11Note(event: Event): Kind11Note? {
    if (event.kind != 11) return null
    val tags = event.tags.map { it.toList() }
    return Kind11Note(
        id = event.id,
        pubkey = event.pubKey,
        content = event.content,
        createdAt = event.createdAt,
        title = Kind11Note.extractTitle(tags),
        tags = tags,
        authorProfile = fileService?.getProfile(event.pubKey),
        imageUrls = Kind11Note.extractImageUrls(event.content)
    )
}

/** A kind 30040 publication; null without a title or a content-leaf `a` reference. */
fun RelayInfoService.eventToBook(event: Event): Book? {
    if (event.kind != 30040) return null
    val tags = event.tags.map { it.toList() }
    val title = Book.extractTitle(tags)
    // Only `a` tags whose coordinate begins with a listed leaf kind followed by a colon count as
    // chapters. If the list holds 30041, ["a","30041:<pubkey>:ch1"] counts while
    // ["a","300410:..."] does not, because of the colon.
    val contentRefs = tags.filter { tag ->
        tag.size >= 2 && tag[0] == "a" && Book.CONTENT_LEAF_KINDS.any { kind -> tag[1].startsWith("$kind:") }
    }
    // A blank title also rejects the event. chapterCount is the number of matching `a` tags,
    // duplicates included.
    if (title.isNullOrBlank() || contentRefs.isEmpty()) return null
    return Book(
        id = event.id,
        pubkey = event.pubKey,
        content = event.content,
        createdAt = event.createdAt,
        title = title,
        summary = Book.extractSummary(tags),
        imageUrl = Book.extractImageUrl(tags),
        author = Book.extractAuthor(tags),
        version = Book.extractVersion(tags),
        type = Book.extractType(tags),
        source = Book.extractSource(tags),
        publishedOn = Book.extractPublishedOn(tags),
        publishedBy = Book.extractPublishedBy(tags),
        tags = tags,
        authorProfile = fileService?.getProfile(event.pubKey),
        chapterCount = contentRefs.size
    )
}

fun RelayInfoService.eventToArticle(event: Event): Article? {
    // Kinds other than 30023 give null; unlike eventToBook, a missing title does not reject the
    // article.
    if (event.kind != 30023) return null
    val tags = event.tags.map { it.toList() }
    return Article(
        id = event.id,
        pubkey = event.pubKey,
        content = event.content,
        createdAt = event.createdAt,
        title = Article.extractTitle(tags),
        summary = Article.extractSummary(tags),
        imageUrl = Article.extractImageUrl(tags),
        publishedAt = Article.extractPublishedAt(tags),
        dTag = Article.extractDTag(tags),
        tags = tags,
        authorProfile = fileService?.getProfile(event.pubKey)
    )
}
