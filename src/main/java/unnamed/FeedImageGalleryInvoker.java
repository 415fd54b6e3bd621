/*
 * Replays a feed image gallery composable from two captured lists, a modifier and two ints when
 * called with a Composer and an Integer. Both branches pass identical arguments; kind alone
 * chooses between the restart and scope targets.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.components.FeedImageGalleryKt;

// FeedImageGalleryKt composable invoker
public final class FeedImageGalleryInvoker implements Function2 {
    public final List primaryItems;
    public final List secondaryItems;
    public final Modifier modifier;
    /**
     * Both ints go to the target unchanged, ahead of the Composer.
     */
    public final int changed;
    public final int changedFlags;
    /**
     * Set once in the constructor; only 0 selects the restart call.
     */
    public final int kind;

    public FeedImageGalleryInvoker(List primaryItems, List secondaryItems, Modifier modifier, int changed, int changedFlags, int kind) {
        this.kind = kind;
        this.primaryItems = primaryItems;
        this.secondaryItems = secondaryItems;
        this.modifier = modifier;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        // Any non-zero kind, negatives included, falls through to the scope call after this block.
        if (this.kind == 0) {
            return FeedImageGalleryKt.invokeFeedImageGalleryRestart(
                    this.primaryItems,
                    this.secondaryItems,
                    this.modifier,
                    this.changed,
                    this.changedFlags,
                    (Composer) composerObj,
                    (Integer) flagsObj
            );
        }
        return FeedImageGalleryKt.invokeFeedImageGalleryScope(
                this.primaryItems,
                this.secondaryItems,
                this.modifier,
                this.changed,
                this.changedFlags,
                (Composer) composerObj,
                (Integer) flagsObj
        );
    }
}
