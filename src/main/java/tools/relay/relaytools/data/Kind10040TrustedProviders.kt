package tools.relay.relaytools.data

/**
 * Trusted assertion providers list (kind 10040)
 */
data class Kind10040TrustedProviders(
    val pubkey: String,
    val providers: List<TrustedProvider>,
    val createdAt: Long,
    val eventId: String
) {
    /**
     * Get all assertion providers that support user assertions (kind 30382)
     */
    fun getUserAssertionProviders(): List<TrustedProvider> {
        // Only providers whose kind is exactly 30382 qualify; the result may be empty.
        return providers.filter { it.kind == 30382 }
    }
}
