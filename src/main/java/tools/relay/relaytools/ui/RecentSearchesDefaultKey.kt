/*
 * Key selector that returns null for any item passed in.
 */
package tools.relay.relaytools.ui

object RecentSearchesDefaultKey : Function1<Any?, Void?> {
    override operator fun invoke(it: Any?): Void? = null
}
