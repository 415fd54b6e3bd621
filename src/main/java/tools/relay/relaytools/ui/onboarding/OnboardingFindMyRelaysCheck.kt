package tools.relay.relaytools.ui.onboarding

import kotlinx.coroutines.CoroutineScope

import tools.relay.relaytools.service.RelayListSearch

// Any failure of the search yields null.
private suspend fun CoroutineScope.findMyRelaysOrNull(deps: OnboardingDeps, hex: String): RelayListSearch? =
    runCatching { deps.findMyRelays(hex) }.getOrNull()
