/*
 * Runs the onboarding relay-list lookup for a public key and turns anything it throws into a null
 * result.
 */
package tools.relay.relaytools

import tools.relay.relaytools.service.RelayListSearch
import tools.relay.relaytools.ui.onboarding.OnboardingDeps

internal suspend fun fetchRelayList(
    deps: OnboardingDeps,
    hexPubkey: String,
): RelayListSearch? =
    try {
        deps.findMyRelays(hexPubkey)
    } catch (_: Throwable) {
        null
    }
