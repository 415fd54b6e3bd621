/*
 * Checks that ThreadUtils.extractLongestThread reads a note's e tags into a chain that starts with
 * the note and ends at the root. It covers both marked tags and positional tags. No Android
 * classes are used, so it runs without Robolectric.
 */
package tools.relay.relaytools.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import tools.relay.relaytools.data.RelayNote

/** J10: a note's thread is read from its NIP-10 tags before the missing parents are fetched. */
class ThreadUtilsTest {
    /**
     * Every test note has the id "target"; only its tags vary.
     */
    private fun note(vararg tags: List<String>) = RelayNote("target", "author", "reply", 10, tags.toList())

    @Test
    fun markedTagsGiveRootAndParent() {
        // The tags are out of order: the mention is skipped, and reply and root are chosen by
        // their markers. orderDepth counts up from the root at 0, and the root's pubkey comes from
        // its tag's fifth element.
        val chain = ThreadUtils.extractLongestThread(
            note(listOf("e", "parent", "", "reply", "pk2"), listOf("e", "quoted", "", "mention"), listOf("e", "root", "", "root", "pk1"))
        )!!
        assertEquals(listOf("target", "parent", "root"), chain.map { it.id })
        assertEquals(listOf(2, 1, 0), chain.map { it.orderDepth })
        assertEquals("pk1", chain.last().pubkey)
    }

    @Test
    fun positionalTagsRunFromRootToParent() {
        // Without markers, the first e tag is the root and the last is the parent, and the chain
        // lists them from the note back to the root.
        val chain = ThreadUtils.extractLongestThread(note(listOf("e", "root"), listOf("e", "middle"), listOf("e", "parent")))!!
        assertEquals(listOf("target", "parent", "middle", "root"), chain.map { it.id })
        // A note with no e tags gives a chain holding only itself.
        assertEquals(1, ThreadUtils.extractLongestThread(note(listOf("p", "someone")))!!.size)
    }
}
