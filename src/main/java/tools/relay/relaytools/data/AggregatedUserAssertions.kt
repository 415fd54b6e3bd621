/*
 * Holds one subject's assertions, a string-keyed profile map and an optional source relay URL.
 */
package tools.relay.relaytools.data

data class AggregatedUserAssertions(
    val subjectPubkey: String,
    val assertions: List<UserAssertion>,
    val providerProfiles: Map<String, UserProfile>,
    val usedTrustedProviders: Boolean,
    val sourceRelayUrl: String?,
)
