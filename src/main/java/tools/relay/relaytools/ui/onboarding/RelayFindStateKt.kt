@file:JvmName("RelayFindStateKt")

package tools.relay.relaytools.ui.onboarding

import tools.relay.relaytools.data.UserRelayList

/**
 * Chooses the home relay URL: prefers the first write relay, falls back to the
 * first relay of any kind, then null when the list is empty.
 */
fun chooseHomeRelay(list: UserRelayList): String? =
    list.relays.firstOrNull { it.write }?.url ?: list.relays.firstOrNull()?.url
