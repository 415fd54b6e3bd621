/*
 * Captures the arguments of one of six composable calls so each can be replayed later as a
 * (Composer, Int) function. Each constructor fixes kind to its own value from 0 to 5 and spreads
 * its arguments across six shared Object slots, a flag and two ints. invoke casts the slots back
 * and calls the matching target, passing the caller's Composer and Integer last. In every branch
 * the arguments reach the target in the same order the constructor received them, even though the
 * slot used for a given position differs by kind.
 */
package unnamed;

import androidx.compose.foundation.contextmenu.ContextMenuAreaKt;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.ContentScale;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;

import tools.relay.relaytools.data.RelaySet;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.RelaySetEditorScreenKt;
import tools.relay.relaytools.ui.TopicCreationDialogKt;
import tools.relay.relaytools.ui.components.VideoPlayerKt;

// Invoker for Compose screen lambdas with 2 params: (Composer, Int) -> Unit
public final class ComposeScreenInvoker implements Function2 {
    /**
     * Only the constructors set this, each to a distinct value from 0 to 5, so invoke's default
     * branch is reached only by kind 5.
     */
    public final int kind;
    /**
     * Slot names do not match argument positions; for example, kind 1 stores its fourth argument,
     * the name, in fifth and its fifth, the description, in third. Read the constructor for a kind
     * before changing what its branch casts.
     */
    public final Object first;
    /**
     * The one boolean each target takes, at a varying position: fifth for kind 0, third for kinds
     * 1 and 4, fourth for kinds 2, 3 and 5.
     */
    public final boolean flag;
    public final Object fifth;
    public final Object sixth;
    public final Object third;
    public final Object fourth;
    public final Object second;
    /**
     * Both ints are forwarded unchanged just before the Composer in every branch.
     */
    public final int changed;
    public final int changedFlags;

    // kind=0: ContextMenuAreaKt (ContextMenuState, Function0, Function1, Modifier, boolean, Function0, Function2)
    public ComposeScreenInvoker(ContextMenuState state, Function0 onDismiss, Function1 onItem, Modifier modifier,
                                boolean flag, Function0 onOpen, Function2 content, int changed, int changedFlags) {
        this.kind = 0;
        this.first = state;
        this.second = onDismiss;
        this.third = onItem;
        this.fourth = modifier;
        this.flag = flag;
        this.fifth = onOpen;
        this.sixth = content;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    // kind=1: RelaySelectionScreenKt relayRowContent
    public ComposeScreenInvoker(RowScope scope, String url, boolean flag, String name, String description,
                                String icon, Function2 content, int changed, int changedFlags) {
        this.kind = 1;
        this.first = scope;
        this.second = url;
        this.flag = flag;
        this.fifth = name;
        this.third = description;
        this.fourth = icon;
        this.sixth = content;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    // kind=4: TopicCreationDialogKt renderTopicCreationDialog
    public ComposeScreenInvoker(Function0 onDismiss, Function5 onCreate, boolean flag, List items,
                                Map values, Function1 onChange, Modifier modifier, int changed, int changedFlags) {
        this.kind = 4;
        this.second = onDismiss;
        this.first = onCreate;
        this.flag = flag;
        this.fifth = items;
        this.sixth = values;
        this.third = onChange;
        this.fourth = modifier;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    // kind=3: RelaySetEditorScreenKt renderRelaySetEditor
    public ComposeScreenInvoker(RelaySet original, RelaySet edited, List relays, boolean flag,
                                Function0 onDismiss, Function1 onSave, Modifier modifier, int changed, int changedFlags) {
        this.kind = 3;
        this.first = original;
        this.fifth = edited;
        this.sixth = relays;
        this.flag = flag;
        this.second = onDismiss;
        this.third = onSave;
        this.fourth = modifier;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    // kind=2: RelaySelectionScreenKt listGroup
    public ComposeScreenInvoker(String title, String subtitle, ImageVector icon, boolean flag,
                                Function0 onToggle, Function4 itemContent, Function3 content, int changed, int changedFlags) {
        this.kind = 2;
        this.first = title;
        this.fifth = subtitle;
        this.third = icon;
        this.flag = flag;
        this.second = onToggle;
        this.fourth = itemContent;
        this.sixth = content;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    // kind=5: VideoPlayerKt feedVideoPlayerUpdate
    public ComposeScreenInvoker(String url, Modifier modifier, String thumbnail, boolean flag,
                                ContentScale contentScale, Function1 onEvent, Float aspectRatio, int changed, int changedFlags) {
        this.kind = 5;
        this.first = url;
        this.fourth = modifier;
        this.second = thumbnail;
        this.flag = flag;
        this.fifth = contentScale;
        this.third = onEvent;
        // Kept as a boxed Float, so a null value passes the cast in invoke and reaches the player
        // call as null.
        this.sixth = aspectRatio;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        // Each constructor stores a fixed set of types for its kind, so the slot casts in a branch
        // match what was stored. Only composerObj and flagsObj come from outside and can fail
        // their casts.
        switch (this.kind) {
            case 0:
                // Kind 0 passes its slots in constructor order: state, dismiss callback, item
                // callback, modifier, flag, open callback, content.
                return ContextMenuAreaKt.e((ContextMenuState) this.first, (Function0) this.second,
                        (Function1) this.third, (Modifier) this.fourth, this.flag,
                        (Function0) this.fifth, (Function2) this.sixth,
                        this.changed, this.changedFlags, (Composer) composerObj, (Integer) flagsObj);
            case 1:
                return RelaySelectionScreenKt.relayRowContent((RowScope) this.first,
                        (String) this.second, this.flag,
                        (String) this.fifth, (String) this.third, (String) this.fourth,
                        (Function2) this.sixth, this.changed, this.changedFlags,
                        (Composer) composerObj, (Integer) flagsObj);
            case 2:
                // Subtitle is read from fifth and the icon from third, following where the kind 2
                // constructor put them.
                return RelaySelectionScreenKt.listGroup((String) this.first, (String) this.fifth,
                        (ImageVector) this.third, this.flag,
                        (Function0) this.second, (Function4) this.fourth,
                        (Function3) this.sixth, this.changed, this.changedFlags,
                        (Composer) composerObj, (Integer) flagsObj);
            case 3:
                return RelaySetEditorScreenKt.renderRelaySetEditor((RelaySet) this.first,
                        (RelaySet) this.fifth, (List) this.sixth,
                        this.flag, (Function0) this.second,
                        (Function1) this.third, (Modifier) this.fourth,
                        this.changed, this.changedFlags, (Composer) composerObj, (Integer) flagsObj);
            case 4:
                // onCreate sits in first and onDismiss in second, yet onDismiss is passed first,
                // matching the constructor's parameter order.
                return TopicCreationDialogKt.renderTopicCreationDialog((Function0) this.second,
                        (Function5) this.first, this.flag,
                        (List) this.fifth, (Map) this.sixth,
                        (Function1) this.third, (Modifier) this.fourth,
                        this.changed, this.changedFlags, (Composer) composerObj, (Integer) flagsObj);
            default:
                // modifier lives in fourth although it is the second argument, and the boxed
                // aspect ratio comes last before the two ints.
                return VideoPlayerKt.feedVideoPlayerUpdate((String) this.first,
                        (Modifier) this.fourth, (String) this.second,
                        this.flag, (ContentScale) this.fifth,
                        (Function1) this.third, (Float) this.sixth,
                        this.changed, this.changedFlags, (Composer) composerObj, (Integer) flagsObj);
        }
    }
}
