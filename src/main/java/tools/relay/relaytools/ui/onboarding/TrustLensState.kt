/*
 * Declares five trust-lens states, from NoSigner through Checking to Unknown.
 */
package tools.relay.relaytools.ui.onboarding

enum class TrustLensState { NoSigner, Checking, Ready, Missing, Unknown }
