package tools.relay.relaytools.ui.management

/** A titled group of hub sections. */
private data class HubGroup(val title: String, val sections: List<HubSection>)
