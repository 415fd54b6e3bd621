package tools.relay.relaytools.utils

import tools.relay.relaytools.data.RelayNote

/**
 * Reads a note's place in its thread from its NIP-10 `e` tags.
 */
object ThreadUtils {
    /**
     * The chain from [note] up to its thread's root, target first: the note, then each ancestor its
     * tags name, down to the root. Marked tags give root and reply; without markers every `e` tag is
     * a step from the root (first) to the parent (last). Ancestors are bare notes holding the id,
     * the author from the tag when given, and [RelayNote.orderDepth] counted from the root. A note
     * without `e` tags gives a chain of one.
     */
    fun extractLongestThread(note: RelayNote): List<RelayNote>? {
        val eTags = note.tags.filter { it.size > 1 && it[0] == "e" && it[1].isNotBlank() }
        val marked = eTags.filter { it.getOrNull(3) == "root" || it.getOrNull(3) == "reply" }
        val chain = if (marked.isNotEmpty()) {
            marked.sortedBy { if (it.getOrNull(3) == "root") 0 else 1 }
        } else {
            eTags.filter { it.getOrNull(3) != "mention" }
        }.distinctBy { it[1] }.filter { it[1] != note.id }
        val ancestors = chain.mapIndexed { depth, tag ->
            RelayNote(id = tag[1], pubkey = tag.getOrNull(4).orEmpty(), content = "", createdAt = 0, orderDepth = depth)
        }
        return (ancestors + note.copy(orderDepth = ancestors.size)).reversed()
    }
}
