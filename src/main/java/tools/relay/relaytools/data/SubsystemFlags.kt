/*
 * Serializable record of which seven named subsystems are enabled.
 */
package tools.relay.relaytools.data

import kotlinx.serialization.Serializable

/**
 * Each flag defaults to false when omitted.
 */
@Serializable
data class SubsystemFlags(
    val nip29: Boolean = false,
    val nip43: Boolean = false,
    val nip86: Boolean = false,
    val wot: Boolean = false,
    val blossom: Boolean = false,
    val spider: Boolean = false,
    val search: Boolean = false,
)
