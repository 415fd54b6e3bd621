/*
 * Defines the four membership states a user can have in a group.
 */
package tools.relay.relaytools.data

enum class GroupMembership { NONE, MEMBER, PENDING, REMOVED }
