/*
 * Lists the onboarding steps, and their declaration order sets each step's ordinal.
 */
package tools.relay.relaytools.ui.onboarding

enum class OnboardingPage { Welcome, Amber, Relays, Lookup, Media }
