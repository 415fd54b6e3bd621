/*
 * Content-type function that returns null for every item it receives.
 */
package tools.relay.relaytools.ui

@Suppress("UNUSED")
private object AssertionCardNullItemType : Function1<Any?, Nothing?> {
    override operator fun invoke(item: Any?): Nothing? = null
}
