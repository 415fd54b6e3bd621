/*
 * Implements WindowRecomposerFactory without declaring members, so only what the interface itself
 * supplies is used.
 */
package unnamed;

import androidx.compose.ui.platform.WindowRecomposerFactory;

public final class DefaultWindowRecomposerFactory implements WindowRecomposerFactory {
}
