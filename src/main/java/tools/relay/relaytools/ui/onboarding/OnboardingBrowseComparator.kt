/*
 * Orders discovered relays by their rttOpen values, leaving the comparison, including any null
 * handling, to the supplied comparator.
 */
package tools.relay.relaytools.ui.onboarding

import java.util.Comparator

import tools.relay.relaytools.data.DiscoveredRelay

private class OnboardingBrowseComparator(
    private val comparator: Comparator<Any?>,
) : Comparator<DiscoveredRelay> {
    override fun compare(a: DiscoveredRelay, b: DiscoveredRelay): Int =
        comparator.compare(a.rttOpen, b.rttOpen)
}
