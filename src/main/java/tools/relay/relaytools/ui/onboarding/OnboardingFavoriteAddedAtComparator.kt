/*
 * Sorts favorites by ascending addedAt using compareValues, which places a null value before any
 * non-null one.
 */
package tools.relay.relaytools.ui.onboarding

import java.util.Comparator

import kotlin.comparisons.compareValues

import tools.relay.relaytools.data.RelayFavorite

private object OnboardingFavoriteAddedAtComparator : Comparator<RelayFavorite> {
    override fun compare(a: RelayFavorite, b: RelayFavorite): Int =
        compareValues(a.addedAt, b.addedAt)
}
