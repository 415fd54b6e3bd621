/*
 * Holds the captured arguments of one of two composable calls, a thread note card or a zap dialog,
 * in one shared set of fields so a single Function2 class serves both. Each constructor fixes
 * kind. invoke casts the fields back and forwards them, with the Composer and flags it receives,
 * to the matching function. Most field names fit the zap dialog, while for kind 0 the same fields
 * hold the note card's unrelated values.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.Kind11Note;
import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.service.NwcService;
import tools.relay.relaytools.service.WalletService;
import tools.relay.relaytools.service.ZapService;
import tools.relay.relaytools.ui.ThreadDetailScreenKt;
import tools.relay.relaytools.ui.components.ZapDialogKt;

public final class ThreadOrZapDialogLambda implements Function2 {
    // 0 restarts the thread detail note, 1 the zap dialog
    public final int kind;

    public final Modifier modifier;
    /**
     * For kind 1 this holds the Integer amount. For kind 0 it and the fields down to zapService
     * each hold one of the note card's Function1 callbacks.
     */
    public final Object zapAmount;
    public final Object comment;
    public final Object recipient;
    public final Object relays;
    public final Object message;
    public final Object zapSplits;
    public final Object zapTargets;
    public final Object zapService;
    public final Object nwcService;
    public final Object walletService;
    public final Function0 onDismiss;
    public final Function1 onSelect;
    /**
     * changed, changed1 and changed2 are forwarded unchanged in both kinds, as the three int
     * arguments just before the Composer.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;

    /**
     * These four are Object slots. For kind 1 each holds a String; for kind 0 they hold the note,
     * the annotation map and two Function1 callbacks.
     */
    public final Object subject;
    public final Object tags;
    public final Object onReply;
    public final Object onLike;

    /**
     * The note goes into subject, the annotation map into tags, the State into nwcService and the
     * RelayImageSettings into walletService. The ten remaining Function1 callbacks fill onReply
     * through zapService in parameter order. invoke reads them back in the same order, so any
     * change here needs the matching change to the kind 0 call.
     */
    public ThreadOrZapDialogLambda(Kind11Note note, Map kind06Annotations, Function1 onSelect, State nwcServiceState, RelayImageSettings relayImageSettings, Function0 onDismiss, Function1 onReply, Function1 onLike, Function1 zapAmount, Function1 comment, Function1 recipient, Function1 relays, Function1 message, Function1 zapSplits, Function1 zapTargets, Function1 zapService, Modifier modifier, int changed, int changed1, int changed2) {
        this.kind = 0;
        this.subject = note;
        this.tags = kind06Annotations;
        this.onSelect = onSelect;
        this.nwcService = nwcServiceState;
        this.walletService = relayImageSettings;
        this.onDismiss = onDismiss;
        this.onReply = onReply;
        this.onLike = onLike;
        this.zapAmount = zapAmount;
        this.comment = comment;
        this.recipient = recipient;
        this.relays = relays;
        this.message = message;
        this.zapSplits = zapSplits;
        this.zapTargets = zapTargets;
        this.zapService = zapService;
        this.modifier = modifier;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    /**
     * Each argument is stored in the field of the same name, which is the layout the kind 1 call
     * in invoke reads.
     */
    public ThreadOrZapDialogLambda(String subject, String tags, String onReply, String onLike, Integer zapAmount, String comment, String recipient, List relays, String message, List zapSplits, List zapTargets, ZapService zapService, NwcService nwcService, WalletService walletService, Function0 onDismiss, Function1 onSelect, Modifier modifier, int changed, int changed1, int changed2) {
        this.kind = 1;
        this.subject = subject;
        this.tags = tags;
        this.onReply = onReply;
        this.onLike = onLike;
        this.zapAmount = zapAmount;
        this.comment = comment;
        this.recipient = recipient;
        this.relays = relays;
        this.message = message;
        this.zapSplits = zapSplits;
        this.zapTargets = zapTargets;
        this.zapService = zapService;
        this.nwcService = nwcService;
        this.walletService = walletService;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // changedFlags must be a boxed Integer, since the (int) cast unboxes it; null or another
        // type throws before either composable runs.
        switch (this.kind) {
            case 0:
                final Unit unit = ThreadDetailScreenKt.threadNoteCard((Kind11Note) subject, (Map) tags, onSelect,
                        (State) nwcService, (RelayImageSettings) walletService, onDismiss, (Function1) onReply, (Function1) onLike, (Function1) zapAmount, (Function1) comment, (Function1) recipient, (Function1) relays, (Function1) message, (Function1) zapSplits, (Function1) zapTargets, (Function1) zapService,
                        modifier, this.changed, this.changed1, this.changed2, (Composer) composer, (int) changedFlags);
                return unit;
            // Only kind 1 reaches this branch, because kind is final and the two constructors set
            // it only to 0 or 1.
            default:
                final Unit unit1 = ZapDialogKt.zapDialog((String) subject, (String) tags, (String) onReply,
                        (String) onLike, (Integer) zapAmount, (String) comment, (String) recipient, (List) relays, (String) message, (List) zapSplits, (List) zapTargets, (ZapService) zapService, (NwcService) nwcService, (WalletService) walletService,
                        onDismiss, onSelect, modifier, this.changed, this.changed1, this.changed2, (Composer) composer, (int) changedFlags);
                return unit1;
        }
    }
}
