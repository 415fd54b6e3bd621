/*
 * Stores three object slots and two int values per instance. On invoke it casts the slots to
 * whatever types the chosen target needs and passes them on with the Composer and int flags it
 * received. The slot names first, second and third say nothing about call position: many cases
 * pass third ahead of second, so the order must be read per case. There are twenty-five branches:
 * kinds 0 to 23 each name one target, and every other value lands on the user assertion item.
 * Mismatched slot types only surface as ClassCastException when invoke runs.
 */
package unnamed;

/** Restart lambda that forwards its captured arguments to one of several composable functions, chosen by kind. */
public final class ComposeSlotWrapper
        implements kotlin.jvm.functions.Function2 {

    /**
     * Branch selector. Of the five constructors, three fix it to 8, 9 or 3, and two take it from
     * the caller.
     */
    public final int $kind;
    /**
     * Generic argument slots whose real type depends on $kind and is restored only by the casts in
     * invoke.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Both ints are forwarded untouched in every case, with changed always placed before
     * changedDefault.
     */
    public final int changed;
    public final int changedDefault;

    /**
     * Fixes kind 8, with parameters in the order LazyLayoutItemContentFactoryKt.a receives them;
     * second and third stay uncast Objects in that call.
     */
    public ComposeSlotWrapper(androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider first, java.lang.Object second, int changed, java.lang.Object third, int changedDefault) { this.$kind = 8; this.first = first; this.second = second; this.changed = changed; this.third = third; this.changedDefault = changedDefault; }

    /**
     * Fixes kind 9. Its parameter order mirrors the LazyLayoutPinnableItemKt.b call, where first
     * is passed uncast.
     */
    public ComposeSlotWrapper(java.lang.Object first, int changed, androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList second, kotlin.jvm.functions.Function2 third, int changedDefault) { this.$kind = 9; this.first = first; this.changed = changed; this.second = second; this.third = third; this.changedDefault = changedDefault; }

    // The boolean parameter only tells this overload apart from the others.
    public ComposeSlotWrapper(java.lang.Object first, java.lang.Object third, java.lang.Object second, int changed, int changedDefault, int $kind, boolean overloadMarker) { this.$kind = $kind; this.first = first; this.third = third; this.second = second; this.changed = changed; this.changedDefault = changedDefault; }

    /**
     * Takes $kind as its fifth parameter and the two ints at the front, so callers must supply
     * arguments in this order rather than in the target's call order.
     */
    public ComposeSlotWrapper(int changed, java.lang.Object first, int changedDefault, java.lang.Object second, int $kind, java.lang.Object third) { this.$kind = $kind; this.first = first; this.second = second; this.third = third; this.changed = changed; this.changedDefault = changedDefault; }

    /**
     * Fixes kind 3. For example, new ComposeSlotWrapper(items, 5, onOpen, onPick, 0) stores
     * first=items, changed=5, third=onOpen, second=onPick and changedDefault=0. invoke then calls
     * itemListSection(items, 5, onOpen, onPick, 0, composer, flags).
     */
    public ComposeSlotWrapper(java.util.List first, int changed, kotlin.jvm.functions.Function0 third, kotlin.jvm.functions.Function1 second, int changedDefault) { this.$kind = 3; this.first = first; this.changed = changed; this.third = third; this.second = second; this.changedDefault = changedDefault; }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        // Every branch unboxes the second argument as Integer, so a null there throws
        // NullPointerException and a non-Integer throws ClassCastException before any target runs.
        switch (this.$kind) {
            // Casts first to LifecycleOwner, second to Function1 and third to Function0, and
            // passes them in slot order.
            case 0: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return androidx.compose.material3.internal.AccessibilityServiceStateProvider_androidKt.a(
                    (androidx.lifecycle.LifecycleOwner) this.first, (kotlin.jvm.functions.Function1) this.second, (kotlin.jvm.functions.Function0) this.third, this.changed, this.changedDefault, composer, flags
            );
        }
        // Slots are again passed in order, but here third is cast to Function2.
        case 1: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt.b(
                    (androidx.compose.ui.Modifier) this.first, (kotlin.jvm.functions.Function1) this.second, (kotlin.jvm.functions.Function2) this.third, this.changed, this.changedDefault, composer, flags
            );
        }
        // Both first and third are cast to Function3, with the Modifier in the middle slot.
        case 2: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return androidx.compose.material3.BadgeKt.b(
                    (kotlin.jvm.functions.Function3) this.first, (androidx.compose.ui.Modifier) this.second, (kotlin.jvm.functions.Function3) this.third, this.changed, this.changedDefault, composer, flags
            );
        }
        // This branch is the one the kind 3 constructor fixes.
        case 3: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return tools.relay.relaytools.ui.BookDetailScreenKt.itemListSection(
                    (java.util.List) this.first, this.changed, (kotlin.jvm.functions.Function0) this.third, (kotlin.jvm.functions.Function1) this.second, this.changedDefault, composer, flags
            );
        }
        // Passes third, the ContextMenuColors, before second, the Function1.
        case 4: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return androidx.compose.foundation.contextmenu.ContextMenuUiKt.c(
                    (androidx.compose.ui.Modifier) this.first, (androidx.compose.foundation.contextmenu.ContextMenuColors) this.third, (kotlin.jvm.functions.Function1) this.second, this.changed, this.changedDefault, composer, flags
            );
        }
        // Unlike kind 4, the colors sit in first and the Modifier in second, in call order.
        case 5: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return androidx.compose.foundation.contextmenu.ContextMenuUiKt.f(
                    (androidx.compose.foundation.contextmenu.ContextMenuColors) this.first, (androidx.compose.ui.Modifier) this.second, (kotlin.jvm.functions.Function3) this.third, this.changed, this.changedDefault, composer, flags
            );
        }
        // Casts to the group and group home data types, so any other object in first or second
        // fails the cast here.
        case 6: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return tools.relay.relaytools.ui.GroupsScreenKt.groupHomeSection(
                    (tools.relay.relaytools.data.Nip29Group) this.first, (tools.relay.relaytools.data.GroupHome) this.second, (kotlin.jvm.functions.Function0) this.third, this.changed, this.changedDefault, composer, flags
            );
        }
        // The Modifier sits in third, after the String and the Function1.
        case 7: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return tools.relay.relaytools.ui.components.ImageViewerKt.imageUrlView(
                    (java.lang.String) this.first, (kotlin.jvm.functions.Function1) this.second, (androidx.compose.ui.Modifier) this.third, this.changed, this.changedDefault, composer, flags
            );
        }
        // Only first is cast; second and third go through as plain Objects.
        case 8: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt.a(
                    (androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider) this.first, this.second, this.changed, this.third, this.changedDefault, composer, flags
            );
        }
        // Only second and third are cast; first is passed as a plain Object followed directly by
        // changed.
        case 9: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItemKt.b(
                    this.first, this.changed, (androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList) this.second, (kotlin.jvm.functions.Function2) this.third, this.changedDefault, composer, flags
            );
        }
        // Passes third, the Function0, before second, the Modifier; kinds 12 to 15 use the same
        // arrangement.
        case 10: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return tools.relay.relaytools.ui.MediaStreamScreenKt.mediaPostItem(
                    (tools.relay.relaytools.data.MediaPost) this.first, (kotlin.jvm.functions.Function0) this.third, (androidx.compose.ui.Modifier) this.second, this.changed, this.changedDefault, composer, flags
            );
        }
        // The List, Function1 and Modifier are passed in slot order.
        case 11: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return tools.relay.relaytools.ui.components.MentionTextFieldKt.mentionSuggestionList(
                    (java.util.List) this.first, (kotlin.jvm.functions.Function1) this.second, (androidx.compose.ui.Modifier) this.third, this.changed, this.changedDefault, composer, flags
            );
        }
        case 12: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return tools.relay.relaytools.ui.components.MentionTextFieldKt.mentionSuggestionItem(
                    (tools.relay.relaytools.data.UserProfile) this.first, (kotlin.jvm.functions.Function0) this.third, (androidx.compose.ui.Modifier) this.second, this.changed, this.changedDefault, composer, flags
            );
        }
        case 13: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return tools.relay.relaytools.ui.components.bottomsheets.MonitorEventsBottomSheetContentKt.monitorEventList(
                    (java.util.List) this.first, (kotlin.jvm.functions.Function0) this.third, (androidx.compose.ui.Modifier) this.second, this.changed, this.changedDefault, composer, flags
            );
        }
        case 14: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return tools.relay.relaytools.ui.MyListsScreenKt.nip51ListItem(
                    (tools.relay.relaytools.data.Nip51List) this.first, (kotlin.jvm.functions.Function0) this.third, (androidx.compose.ui.Modifier) this.second, this.changed, this.changedDefault, composer, flags
            );
        }
        // first must be an OnboardingDeps, and the cast fails for anything else.
        case 15: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return tools.relay.relaytools.ui.onboarding.OnboardingFlowKt.onboardingFlow(
                    (tools.relay.relaytools.ui.onboarding.OnboardingDeps) this.first, (kotlin.jvm.functions.Function0) this.third, (androidx.compose.ui.Modifier) this.second, this.changed, this.changedDefault, composer, flags
            );
        }
        // Kinds 16 and 17 reach two functions of RelaySelectionScreenKt: kind 16 holds a Modifier
        // in first, and kind 17 holds two Strings in first and second.
        case 16: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return tools.relay.relaytools.ui.RelaySelectionScreenKt.relaySelectionLayout(
                    (androidx.compose.ui.Modifier) this.first, (kotlin.jvm.functions.Function2) this.second, (kotlin.jvm.functions.Function3) this.third, this.changed, this.changedDefault, composer, flags
            );
        }
        case 17: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return tools.relay.relaytools.ui.RelaySelectionScreenKt.relaySelectionSection(
                    (java.lang.String) this.first, (java.lang.String) this.second, (kotlin.jvm.functions.Function2) this.third, this.changed, this.changedDefault, composer, flags
            );
        }
        case 18: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return tools.relay.relaytools.ui.ReplyScreenKt.replyTargetNote(
                    (tools.relay.relaytools.data.RelayNote) this.first, (kotlin.jvm.functions.Function1) this.second, (androidx.compose.ui.Modifier) this.third, this.changed, this.changedDefault, composer, flags
            );
        }
        // Kinds 18 and 19 share one layout: first holds the data value, second a Function1 and
        // third the Modifier.
        case 19: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return tools.relay.relaytools.ui.SearchScreenKt.searchSortSelector(
                    (tools.relay.relaytools.data.SearchSort) this.first, (kotlin.jvm.functions.Function1) this.second, (androidx.compose.ui.Modifier) this.third, this.changed, this.changedDefault, composer, flags
            );
        }
        // The String goes first, then the Modifier and a Function2, all in slot order.
        case 20: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return tools.relay.relaytools.ui.components.SensitiveMediaGateKt.sensitiveMediaGate(
                    (java.lang.String) this.first, (androidx.compose.ui.Modifier) this.second, (kotlin.jvm.functions.Function2) this.third, this.changed, this.changedDefault, composer, flags
            );
        }
        // Kinds 21 and 22 call two SnackbarHostKt helpers whose first slot differs in type, host
        // state versus snackbar data, so a wrapper built for one would fail the cast in the other.
        case 21: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return androidx.compose.material3.SnackbarHostKt.c(
                    (androidx.compose.material3.SnackbarHostState) this.first, (androidx.compose.ui.Modifier) this.second, (kotlin.jvm.functions.Function3) this.third, this.changed, this.changedDefault, composer, flags
            );
        }
        case 22: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return androidx.compose.material3.SnackbarHostKt.a(
                    (androidx.compose.material3.SnackbarData) this.first, (androidx.compose.ui.Modifier) this.second, (kotlin.jvm.functions.Function3) this.third, this.changed, this.changedDefault, composer, flags
            );
        }
        // The Function0 in third precedes the Function1 in second in this call.
        case 23: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return tools.relay.relaytools.ui.ThreadReconstructionProgressOverlayKt.threadReconstructionProgressOverlay(
                    (tools.relay.relaytools.service.ThreadReconstructionService.ReconstructionProgress) this.first, (kotlin.jvm.functions.Function0) this.third, (kotlin.jvm.functions.Function1) this.second, this.changed, this.changedDefault, composer, flags
            );
        }
        // Reached by kind 24 and by any value outside 0 to 23. An unexpected kind therefore still
        // calls userAssertionItem, with the stored slots cast to its types.
        default: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return tools.relay.relaytools.ui.UserProfileDialogKt.userAssertionItem(
                    (tools.relay.relaytools.data.UserAssertion) this.first, (tools.relay.relaytools.data.UserProfile) this.second, (androidx.compose.ui.Modifier) this.third, this.changed, this.changedDefault, composer, flags
            );
        }
        }
    }
}
