package tools.relay.relaytools.ui.management

/** A request to add a person, optionally with a preset tier. */
private data class AddPersonRequest(val presetTier: String?)
