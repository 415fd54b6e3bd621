/*
 * Enumerates four sigil styles; being private, the enum is visible only within this file.
 */
package tools.relay.relaytools.ui.components

private enum class SigilStyle {
    STAR,
    ROSE,
    PETAL,
    RINGS
}
