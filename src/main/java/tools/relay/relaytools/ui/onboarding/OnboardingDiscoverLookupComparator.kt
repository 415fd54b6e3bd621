package tools.relay.relaytools.ui.onboarding

import java.util.Comparator

import tools.relay.relaytools.data.DiscoveredRelay

// Orders the Discover-from-lookup list by measured open round-trip time,
// using the supplied comparator for those values.
private class OnboardingDiscoverLookupComparator(
    private val comparator: Comparator<Any?>,
) : Comparator<DiscoveredRelay> {
    /**
     * Equal round-trip times compare as zero, so their relative order depends on the sort used.
     */
    override fun compare(a: DiscoveredRelay, b: DiscoveredRelay): Int =
        comparator.compare(a.rttOpen, b.rttOpen)
}
