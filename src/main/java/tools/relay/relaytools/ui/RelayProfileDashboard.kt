package tools.relay.relaytools.ui
