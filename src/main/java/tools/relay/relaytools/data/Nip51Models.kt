package tools.relay.relaytools.data

/**
 * Check if a kind is a NIP-51 set (30000-30100 range)
 */
fun isNip51SetKind(kind: Int): Boolean {
    // Both ends are inclusive, so 30000 and 30100 count as sets.
    return kind in 30000..30100
}
