package tools.relay.relaytools.data

/** Facts about the relay's NIP-86 tier methods that the management screens share. */
object NewlayMethods {
    /** The tiers that the relay's allow and ban methods assign; they can't be deleted. */
    val PROTECTED_TIERS = setOf("allowed", "banned")
}
