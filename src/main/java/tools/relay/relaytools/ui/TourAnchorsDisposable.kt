/*
 * Dispose result that calls setNoteLoading(null) on tourAnchors, and does nothing when tourAnchors
 * is null.
 */
package tools.relay.relaytools.ui

import androidx.compose.runtime.DisposableEffectResult
import tools.relay.relaytools.ui.components.TourAnchors

private class TourAnchorsDisposable(private val tourAnchors: TourAnchors?) : DisposableEffectResult {
    override fun dispose() {
        tourAnchors?.setNoteLoading(null)
    }
}
