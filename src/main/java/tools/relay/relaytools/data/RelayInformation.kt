/*
 * Decodes the JSON leniently: every field has a default, so any subset of keys decodes. A few
 * computed properties combine fields for callers.
 */
package tools.relay.relaytools.data

import kotlinx.serialization.Serializable

/**
 * A relay's NIP-11 information document, fetched over HTTP with `Accept: application/nostr+json`.
 * Field names follow the document's JSON keys.
 */
@Serializable
data class RelayInformation(
    val name: String? = null,
    val description: String? = null,
    val icon: String? = null,
    val image: String? = null,
    val banner: String? = null,
    val pubkey: String? = null,
    val self: String? = null,
    val contact: String? = null,
    val software: String? = null,
    val version: String? = null,
    val supported_nips: List<Int>? = null,
    val posting_policy: String? = null,
    val payments_url: String? = null,
    val limitation: RelayLimitation? = null,
    val fees: RelayFees? = null,
    val gift_wrap: GiftWrapPolicy? = null,
    /** NIP-29 settings; `self` is the key that signs the relay's group metadata. */
    val nip29: RelayNip29? = null,
    /** Set by relays that run the Brainstorm search (ranked NIP-50 with `sort:` and `include:spam`). */
    val isBrainstormSearch: Boolean = false,
) {
    /**
     * False when supported_nips is absent, as well as when 50 is missing from it.
     */
    val supportsNip50: Boolean
        get() = supported_nips?.contains(50) == true

    /**
     * Null when the document has no nip29 object or that object has no self.
     */
    val nip29SelfKey: String?
        get() = nip29?.self

    /**
     * A blank banner counts as absent. A blank banner with an image gives the image, and both
     * blank give null.
     */
    val bannerOrImage: String?
        get() = banner?.takeIf { it.isNotBlank() } ?: image?.takeIf { it.isNotBlank() }
}

/** The `nip29` object of a NIP-11 document. */
@Serializable
data class RelayNip29(
    val self: String? = null,
)

/** The `limitation` object of a NIP-11 document. */
@Serializable
data class RelayLimitation(
    val max_message_length: Int? = null,
    val max_subscriptions: Int? = null,
    val auth_required: Boolean? = null,
    val payment_required: Boolean? = null,
)
