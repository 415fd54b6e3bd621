/*
 * A single shared function that ignores its argument and always returns null.
 */
package tools.relay.relaytools.ui

private object NullItemKey : (Any?) -> Any? by { null }
