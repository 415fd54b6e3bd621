/*
 * Lists four filter values, each named for a single result category.
 */
package tools.relay.relaytools.data

enum class ResultFilter {
    NOTES_ONLY, TOPICS_ONLY, PUBLICATIONS_ONLY, PROFILES_ONLY
}
