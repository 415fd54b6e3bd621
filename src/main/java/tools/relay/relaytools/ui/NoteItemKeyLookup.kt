package tools.relay.relaytools.ui

/**
 * Content type of each indexed item; every note shares the same (null) type.
 */
internal class NoteItemKeyLookup(
    private val items: List<ThreadedNote>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        // Indexing still throws for an out-of-range index even though the note itself is never
        // used.
        items[index]
        return null
    }
}
