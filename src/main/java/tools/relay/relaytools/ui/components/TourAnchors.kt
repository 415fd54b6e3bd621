/*
 * Holds the bounds of three tour targets as Compose state, so readers recompose when one is set;
 * each is null until assigned.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Rect

class TourAnchors {
    var relayChip by mutableStateOf<Rect?>(null)
    var settingsGear by mutableStateOf<Rect?>(null)
    var noteLoading by mutableStateOf<Rect?>(null)
}
