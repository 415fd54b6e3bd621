/*
 * Lists three search kinds; unlike ResultFilter, it has no topics value.
 */
package tools.relay.relaytools.data

enum class SearchKind {
    NOTES, PUBLICATIONS, PROFILES
}
