/*
 * Key function that returns null for every value it is given.
 */
package tools.relay.relaytools.ui

private object ItemsDefaultKey : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = null
}
