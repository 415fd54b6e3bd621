/*
 * Names the three sort orders that hashtag lists can use.
 */
package tools.relay.relaytools.ui.components

enum class HashtagSortMode {
    LATEST,
    TOP,
    COMMENTS
}
