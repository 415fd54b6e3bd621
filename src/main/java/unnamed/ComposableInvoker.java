/*
 * Captures the full argument list of one of four composables and replays it when the Composer and
 * changed value arrive through invoke(). Each constructor fixes the selector at 0 to 3 and spreads
 * its arguments over shared, type-erased slots. The slot each argument lands in differs per
 * constructor. invoke() casts the slots back in the order that constructor used, so the two must
 * always be changed together. The two trailing integers from each constructor travel in i and i2
 * and are passed just before the Composer.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.ChipColors;
import androidx.compose.material3.ChipElevation;
import androidx.compose.material3.ChipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.ContentScale;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.EnhancedRelayProfile;
import tools.relay.relaytools.ui.NoteDetailScreenComponentsKt;
import tools.relay.relaytools.ui.NoteDetailViewModel;
import tools.relay.relaytools.ui.components.MediaContentKt;
import tools.relay.relaytools.ui.components.RelayStatusCardKt;

public final class ComposableInvoker implements Function2 {
    // Selects which composable invoke() forwards to.
    public final int $arity;
    /**
     * This slot holds a Function0 for selectors 0 and 2 and onEditInfo for selector 3, but the url
     * String for selector 1.
     */
    public final Object function;
    public final Object arg1;
    /**
     * This is the only boolean slot. It carries enabled, isImageBlurred, isReconstructing or
     * showFullInfo depending on which constructor ran.
     */
    public final boolean arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;
    public final Object arg6;
    public final Object arg7;
    public final Object arg8;
    public final Modifier modifier;
    /**
     * i and i2 are the values given as changed and changed1. They pass through unchanged and come
     * ahead of invoke()'s own Composer and changed arguments.
     */
    public final int i;
    public final int i2;

    /**
     * Selector 0 stores the chip arguments. If an assignment here is swapped without changing case
     * 0 of invoke(), the result is a ClassCastException. When both slots hold the same type, a
     * mismatched value is passed silently instead.
     */
    public ComposableInvoker(Function0 onClick, Function2 label, Modifier modifier, boolean enabled, Function2 icon, Shape shape, ChipColors colors, ChipElevation elevation, BorderStroke border, MutableInteractionSource interactionSource, int changed, int changed1) {
        this.$arity = 0;
        this.function = onClick;
        this.arg1 = label;
        this.modifier = modifier;
        this.arg2 = enabled;
        this.arg3 = icon;
        this.arg4 = shape;
        this.arg5 = colors;
        this.arg6 = elevation;
        this.arg7 = border;
        this.arg8 = interactionSource;
        this.i = changed;
        this.i2 = changed1;
    }

    /**
     * Selector 1 puts the blur flag in arg2 although it comes eighth among the parameters, because
     * arg2 is the only boolean slot. contentScale and alignment move up to arg3 and arg4 as a
     * result.
     */
    public ComposableInvoker(String url, String contentDescription, Modifier modifier, ContentScale contentScale, Alignment alignment, String sourceUrl, String originalUrl, boolean isImageBlurred, Function1 onToggleBlur, Float aspectRatio, int changed, int changed1) {
        this.$arity = 1;
        this.function = url;
        this.arg1 = contentDescription;
        this.modifier = modifier;
        this.arg3 = contentScale;
        this.arg4 = alignment;
        this.arg5 = sourceUrl;
        this.arg6 = originalUrl;
        this.arg2 = isImageBlurred;
        this.arg7 = onToggleBlur;
        this.arg8 = aspectRatio;
        this.i = changed;
        this.i2 = changed1;
    }

    /**
     * Selector 2 puts the five action callbacks in function, arg1, arg3, arg4 and arg5.
     * isReconstructing goes to arg2 and onReconstruct to arg8, and case 2 reads them back in
     * parameter order.
     */
    public ComposableInvoker(Function0 onReply, Function0 onRepost, Function0 onReact, Function0 onZap, Function0 onShare, NoteDetailViewModel.ReconstructionComplete reconstructionState, NoteDetailViewModel.CacheFetchComplete cacheFetchState, boolean isReconstructing, Function0 onReconstruct, Modifier modifier, int changed, int changed1) {
        this.$arity = 2;
        this.function = onReply;
        this.arg1 = onRepost;
        this.arg3 = onReact;
        this.arg4 = onZap;
        this.arg5 = onShare;
        this.arg6 = reconstructionState;
        this.arg7 = cacheFetchState;
        this.arg2 = isReconstructing;
        this.arg8 = onReconstruct;
        this.modifier = modifier;
        this.i = changed;
        this.i2 = changed1;
    }

    /**
     * Selector 3 swaps the first two slots: profile goes to arg1 and onEditInfo to function. The
     * status-card call passes arg1 first to undo the swap.
     */
    public ComposableInvoker(EnhancedRelayProfile profile, Function0 onEditInfo, Function0 onManageIcon, Function0 onEditRelayLists, Function0 onConfigureLimits, Function0 onConfigureMedia, Function0 onConfigureAccess, Function0 onToggleFullInfo, boolean showFullInfo, Modifier modifier, int changed, int changed1) {
        this.$arity = 3;
        this.arg1 = profile;
        this.function = onEditInfo;
        this.arg3 = onManageIcon;
        this.arg4 = onEditRelayLists;
        this.arg5 = onConfigureLimits;
        this.arg6 = onConfigureMedia;
        this.arg7 = onConfigureAccess;
        this.arg8 = onToggleFullInfo;
        this.arg2 = showFullInfo;
        this.modifier = modifier;
        this.i = changed;
        this.i2 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object $composer, Object $changed) {
        // Every constructor sets a fixed selector from 0 to 3, so the default branch is reached
        // only by instances built with the profile constructor.
        switch (this.$arity) {
            case 0:
                return ChipKt.b((Function0) this.function, (Function2) this.arg1, this.modifier, this.arg2, (Function2) this.arg3, (Shape) this.arg4, (ChipColors) this.arg5, (ChipElevation) this.arg6, (BorderStroke) this.arg7, (MutableInteractionSource) this.arg8, this.i, this.i2, (Composer) $composer, (Integer) $changed);
            case 1:
                return MediaContentKt.renderMediaContent((String) this.function, (String) this.arg1, this.modifier, (ContentScale) this.arg3, (Alignment) this.arg4, (String) this.arg5, (String) this.arg6, this.arg2, (Function1) this.arg7, (Float) this.arg8, this.i, this.i2, (Composer) $composer, (Integer) $changed);
            case 2:
                return NoteDetailScreenComponentsKt.access$ModernActionButtonsContent((Function0) this.function, (Function0) this.arg1, (Function0) this.arg3, (Function0) this.arg4, (Function0) this.arg5, (NoteDetailViewModel.ReconstructionComplete) this.arg6, (NoteDetailViewModel.CacheFetchComplete) this.arg7, this.arg2, (Function0) this.arg8, this.modifier, this.i, this.i2, (Composer) $composer, (Integer) $changed);
            default:
                return RelayStatusCardKt.access$renderRelayStatusCard((EnhancedRelayProfile) this.arg1, (Function0) this.function, (Function0) this.arg3, (Function0) this.arg4, (Function0) this.arg5, (Function0) this.arg6, (Function0) this.arg7, (Function0) this.arg8, this.arg2, this.modifier, this.i, this.i2, (Composer) $composer, (Integer) $changed);
        }
    }
}
