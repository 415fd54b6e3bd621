package tools.relay.relaytools.ui.onboarding

import kotlinx.coroutines.CoroutineScope

// Any failure of the check yields null.
private suspend fun CoroutineScope.checkTrustLensOrNull(deps: OnboardingDeps, hex: String): Boolean? =
    runCatching { deps.checkTrustLens(hex) }.getOrNull()
