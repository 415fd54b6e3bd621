package tools.relay.relaytools.service

/** Result of deleting a list: whether the delete was accepted, and whether a
    non-acceptance is benign. */
data class DeleteOutcome(val accepted: Boolean, val benign: Boolean)
