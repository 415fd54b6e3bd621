package tools.relay.relaytools.utils

import android.util.Log
import tools.relay.relaytools.data.RelayNote

/**
 * Utility functions for extracting relay hints from Nostr events.
 *
 * These functions parse relay hints from:
 * - e/q tags (NIP-01) for event references
 * - a tags for replaceable event references
 * - p tags for author/pubkey relay hints
 * - nevent/nprofile/naddr (NIP-19) entities in content
 */
object RelayHintUtils {

    /**
     * Group 2 is the bare entity without the optional "nostr:" prefix; callers read groupValues[2]
     * so the prefix never reaches the parser. Matching is case-insensitive, so mixed-case entities
     * are also passed on.
     */
    private val NIP19_REGEX = Regex(
        "(nostr:)?(nevent1[a-z0-9]+|nprofile1[a-z0-9]+|naddr1[a-z0-9]+)",
        RegexOption.IGNORE_CASE
    )

    /**
     * Resolve relay hints for a set of missing event IDs by scanning referencer notes
     * for e/q/a tags and NIP-19 nevent entities.
     *
     * @param referencers notes that reference the missing events
     * @param missingEventIds the event IDs to find hints for (empty = all)
     * @param cap maximum number of distinct hints to return
     * @return deduplicated list of relay URLs (capped at [cap])
     */
    fun collectHintRelaysForEvents(
        referencers: Collection<RelayNote>,
        missingEventIds: Collection<String>,
        cap: Int
    ): List<String> {
        if (referencers.isEmpty()) return emptyList()
        val missing = missingEventIds.toSet()
        val hints = linkedSetOf<String>()
        for (note in referencers) {
            for (tag in note.tags) {
                if (tag.size >= 3 && (tag[0] == "e" || tag[0] == "q" || tag[0] == "a")) {
                    // An empty missing set means "any event". Address tags are always accepted
                    // because their second element is a coordinate, not an event ID, so it can
                    // never match the missing set.
                    if (missing.isEmpty() || tag[0] == "a" || missing.contains(tag[1])) {
                        val url = sanitizeRelayUrl(tag[2])
                        if (url != null) hints.add(url)
                    }
                }
            }
            for ((eventId, relays) in extractNip19EventEntries(note.content)) {
                if (missing.isEmpty() || (eventId != null && missing.contains(eventId))) {
                    hints.addAll(relays)
                }
            }
        }
        // The hints keep first-seen order, so the cap keeps the earliest hints from the earliest
        // referencers. A cap of 0 gives an empty list.
        return hints.take(cap)
    }

    /**
     * Extract all e/q tag relay hints from a set of notes, indexed by event ID.
     * Also picks up NIP-19 nevent/note entries from note content.
     *
     * @param notes notes containing e/q tags with relay hint values
     * @return map from event ID to set of relay URL hints
     */
    fun extractAllEventHints(notes: Collection<RelayNote>): Map<String, Set<String>> {
        val hints = mutableMapOf<String, MutableSet<String>>()
        for (note in notes) {
            for (tag in note.tags) {
                if (tag.size < 3) continue
                if (tag[0] == "e" || tag[0] == "q") {
                    val url = sanitizeRelayUrl(tag[2]) ?: continue
                    // The same event ID seen in several notes merges into one insertion-ordered
                    // set of relay URLs.
                    hints.getOrPut(tag[1]) { linkedSetOf() }.add(url)
                }
            }
            for ((eventId, relays) in extractNip19EventEntries(note.content)) {
                // Note entities carry no relays and are skipped here, so an ID that only appears
                // that way gets no map entry.
                if (eventId != null && relays.isNotEmpty()) {
                    hints.getOrPut(eventId) { linkedSetOf() }.addAll(relays)
                }
            }
        }
        return hints
    }

    /**
     * Extract relay hints from a note's author-relay mappings (p tags) and
     * nprofile references that point to a specific pubkey.
     *
     * @param note the note containing p tags with optional relay hints
     * @param pubkey the target pubkey to find relay hints for (null = any)
     * @return deduplicated list of relay URLs mentioned in p tags + nprofile
     */
    fun extractAuthorRelayHints(note: RelayNote, pubkey: String?): List<String> {
        val hints = linkedSetOf<String>()
        for (tag in note.tags) {
            if (tag.size < 2 || tag[0] != "p") continue
            // With a null pubkey, every p tag counts; otherwise only exact string matches count.
            if (pubkey != null && tag[1] != pubkey) continue
            if (tag.size >= 3) {
                sanitizeRelayUrl(tag[2])?.let { hints.add(it) }
            }
        }
        hints.addAll(extractNip19AuthorHints(note.content, pubkey))
        return hints.toList()
    }

    /**
     * Extract referenced event->author mappings from e/q tag structure:
     * - q tags: ["q", eventId, relay, pubkey?]
     * - e tags: ["e", eventId, relay] followed by "p" tag for author
     *
     * Returns a map from missing event ID -> set of known author pubkeys.
     */
    fun extractEventAuthors(
        referencers: Collection<RelayNote>,
        missingEventIds: Collection<String>
    ): Map<String, Set<String>> {
        // With no missing IDs there is nothing to correlate, unlike the hint collectors where
        // empty means "any".
        if (referencers.isEmpty() || missingEventIds.isEmpty()) return emptyMap()
        val missing = missingEventIds.toSet()
        val result = mutableMapOf<String, MutableSet<String>>()
        for (note in referencers) {
            for ((index, tag) in note.tags.withIndex()) {
                if (tag.size < 2) continue
                when (tag[0]) {
                    "q" -> {
                        // q tag format: ["q", eventId, relay, pubkey?]
                        // When present, q tags include the quoted event's author pubkey
                        val eventId = tag.getOrNull(1) ?: continue
                        if (eventId !in missing) continue
                        // Only 64-character values are taken as pubkeys, which is the hex length
                        // of a 32-byte key; relay URLs and empty placeholders are dropped.
                        val pubkey = tag.getOrNull(3)?.takeIf { it.length == 64 }
                        if (pubkey != null) {
                            result.getOrPut(eventId) { mutableSetOf() }.add(pubkey)
                        }
                    }
                    "e" -> {
                        // Follow up with p tag for author correlation
                        val eventId = tag.getOrNull(1) ?: continue
                        if (eventId !in missing) continue
                        // The author is only taken from the tag directly after the e tag. An e tag
                        // that ends the list, or is followed by a non-p tag, yields nothing.
                        val nextTag = note.tags.getOrNull(index + 1) ?: continue
                        if (nextTag.size >= 2 && nextTag[0] == "p") {
                            val pubkey = nextTag.getOrNull(1)?.takeIf { it.length == 64 }
                            if (pubkey != null) {
                                result.getOrPut(eventId) { mutableSetOf() }.add(pubkey)
                            }
                        }
                    }
                }
            }
            // NIP-19 entities carry pubkey directly
            for ((eventId, pubkey) in extractNip19EventEntriesWithAuthor(note.content)) {
                if (eventId != null && eventId in missing && pubkey != null) {
                    result.getOrPut(eventId) { mutableSetOf() }.add(pubkey)
                }
            }
        }
        return result
    }

    /**
     * Extract relay hints for a specific event from a note's e/q/a tags.
     *
     * @param note the note to scan
     * @param eventId the target event ID (null = any)
     * @return deduplicated list of relay URL hints
     */
    fun extractEventRelayHints(note: RelayNote, eventId: String?): List<String> {
        val hints = linkedSetOf<String>()
        for (tag in note.tags) {
            if (tag.size < 2) continue
            val isEq = tag[0] == "e" || tag[0] == "q"
            val isAddr = tag[0] == "a"
            if (isEq || isAddr) {
                // Address tags pass even when an eventId is given, because their second element is
                // a coordinate and cannot be compared with an event ID.
                if (eventId != null && isEq && tag[1] != eventId) continue
            } else continue
            if (tag.size >= 3) {
                sanitizeRelayUrl(tag[2])?.let { hints.add(it) }
            }
        }
        hints.addAll(extractNip19EventHints(note.content, eventId))
        return hints.toList()
    }

    private fun extractNip19AuthorHints(content: String, pubkey: String?): List<String> {
        if (content.isEmpty()) return emptyList()
        val hints = mutableListOf<String>()
        val matches = NIP19_REGEX.findAll(content)
        for (match in matches) {
            val entity = match.groupValues[2]
            try {
                val parsed = Nip19Utils.parseNip19(entity) ?: continue
                // Nevent entities are accepted too, since they may carry the author pubkey and
                // relays useful for reaching that author.
                if (parsed.type != Nip19Utils.Nip19Type.NPROFILE && parsed.type != Nip19Utils.Nip19Type.NEVENT) continue
                if (pubkey != null && parsed.pubkey != pubkey) continue
                hints.addAll(parsed.relays.mapNotNull { sanitizeRelayUrl(it) })
            } catch (e: Exception) {
                // A malformed entity is logged and skipped, so one bad match never stops the rest
                // of the content being scanned.
                Log.v("RelayHintUtils", "NIP-19 author parse failed for $entity: ${e.message}")
            }
        }
        return hints.distinct()
    }

    private fun extractNip19EventHints(content: String, eventId: String?): List<String> {
        return extractNip19EventEntries(content)
            .filter { (entryId, _) -> eventId == null || entryId == eventId }
            .flatMap { (_, relays) -> relays }
            .distinct()
    }

    /**
     * Extract NIP-19 event entries including the author pubkey from nevent entities.
     * Returns (eventId, authorPubkey) pairs.
     */
    private fun extractNip19EventEntriesWithAuthor(content: String): List<Pair<String?, String?>> {
        if (content.isEmpty()) return emptyList()
        val results = mutableListOf<Pair<String?, String?>>()
        val matches = NIP19_REGEX.findAll(content)
        for (match in matches) {
            val entity = match.groupValues[2]
            try {
                val parsed = Nip19Utils.parseNip19(entity) ?: continue
                when (parsed.type) {
                    Nip19Utils.Nip19Type.NEVENT -> results.add(parsed.eventId to parsed.pubkey)
                    else -> {}
                }
            } catch (e: Exception) {
                Log.v("RelayHintUtils", "NIP-19 author-for-event parse failed for $entity: ${e.message}")
            }
        }
        return results
    }

    /**
     * Each pair holds an event ID, which may be null if the entity lacks one, and its sanitized
     * relays. Note entities give an empty relay list. Unparseable or other entity types are left
     * out.
     */
    fun extractNip19EventEntries(content: String): List<Pair<String?, List<String>>> {
        if (content.isEmpty()) return emptyList()
        val results = mutableListOf<Pair<String?, List<String>>>()
        val matches = NIP19_REGEX.findAll(content)
        for (match in matches) {
            val entity = match.groupValues[2]
            try {
                val parsed = Nip19Utils.parseNip19(entity) ?: continue
                when (parsed.type) {
                    Nip19Utils.Nip19Type.NEVENT -> {
                        val relays = parsed.relays.mapNotNull { sanitizeRelayUrl(it) }
                        results.add(parsed.eventId to relays)
                    }
                    Nip19Utils.Nip19Type.NOTE -> {
                        results.add(parsed.eventId to emptyList())
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                Log.v("RelayHintUtils", "NIP-19 parse failed for $entity: ${e.message}")
            }
        }
        return results
    }

    /**
     * Sanitize a raw relay hint string: trim whitespace, strip trailing slashes,
     * and reject degenerate entries.
     *
     * Accepts both ws:// and wss:// URLs.
     *
     * @param candidate the raw relay URL string
     * @return cleaned relay URL, or null if invalid
     */
    fun sanitizeRelayUrl(candidate: String?): String? {
        if (candidate.isNullOrBlank()) return null
        val trimmed = candidate.trim().trimEnd('/')
        if (!trimmed.startsWith("wss://") && !trimmed.startsWith("ws://")) return null
        if (trimmed.contains(' ')) return null
        if (trimmed.length < 8) return null
        return trimmed
    }
}
