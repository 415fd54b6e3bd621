/*
 * Two media kinds for composing, each carrying a display label string.
 */
package tools.relay.relaytools.ui

enum class MediaComposeType(val label: String) {
    PICTURE("Picture"),
    VIDEO("Video")
}
