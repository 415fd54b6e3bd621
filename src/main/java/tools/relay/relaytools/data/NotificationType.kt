/*
 * Names the three notification categories: mentions, reactions and zaps.
 */
package tools.relay.relaytools.data

enum class NotificationType {
    MENTION,
    REACTION,
    ZAP
}
