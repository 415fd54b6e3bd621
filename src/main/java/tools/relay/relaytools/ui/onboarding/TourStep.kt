/*
 * Declares three tour steps: RelayChip, SettingsGear, then NoteLoading.
 */
package tools.relay.relaytools.ui.onboarding

enum class TourStep { RelayChip, SettingsGear, NoteLoading }
