/*
 * Packs many parameterless composable bodies behind one Function2 class. Each instance stores an
 * integer selector, and when Compose calls invoke with a Composer and an Integer, the switch casts
 * both arguments and forwards them to the matching static singleton body in one of several UI
 * classes. The selector is fixed at construction, so one instance always renders the same content.
 * Selectors 0 through 28 map to explicit cases, and every other value, negative ones included,
 * falls into the default branch, which renders the management on-label.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.ComposableSingletons$GroupChatScreenKt;
import tools.relay.relaytools.ui.ComposableSingletons$GroupInfoSheetKt;
import tools.relay.relaytools.ui.ComposableSingletons$Kind11StreamScreenKt;
import tools.relay.relaytools.ui.components.ComposableSingletons$CreateGroupDialogKt;
import tools.relay.relaytools.ui.components.ComposableSingletons$EventIdentifiersCardKt;
import tools.relay.relaytools.ui.components.ComposableSingletons$GroupJoinDialogKt;
import tools.relay.relaytools.ui.components.ComposableSingletons$ImageViewerKt;
import tools.relay.relaytools.ui.management.ComposableSingletons$ManagementCommonKt;

/**
 * Function2 is used raw, so argument types are checked only by the casts inside invoke. Passing
 * anything other than a Composer and an Integer fails with ClassCastException when the lambda is
 * called, not when it is compiled.
 */
public final class ComposableSingletonAdapter implements Function2 {
    // Selects which composable singleton invoke() forwards to.
    public final int kind;

    /**
     * The selector is not validated here; an out-of-range kind simply selects the default branch
     * later.
     */
    public ComposableSingletonAdapter(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Both casts run before the switch, so a wrong argument type fails whichever selector is
        // set. The Integer stays boxed and is handed to the target unchanged.
        final Composer composer = (Composer)o;
        final Integer intValue = (Integer)o2;
        switch (this.kind) {
            // Default is written first but only catches values with no case label: for example,
            // kind 29 or -1 lands here and renders onLabel.
            default: {
                return ComposableSingletons$ManagementCommonKt.onLabel(composer, intValue);
            }
            // Cases run from 28 down to 0; their order in the source has no effect on which branch
            // is taken.
            case 28: {
                return ComposableSingletons$ManagementCommonKt.inheritLabel(composer, intValue);
            }
            case 27: {
                return ComposableSingletons$ManagementCommonKt.reasonLabel(composer, intValue);
            }
            case 26: {
                return ComposableSingletons$ManagementCommonKt.copyHexIcon(composer, intValue);
            }
            case 25: {
                return ComposableSingletons$ManagementCommonKt.copyHexPubkeyLabel(composer, intValue);
            }
            case 24: {
                return ComposableSingletons$ManagementCommonKt.copyNpubIcon(composer, intValue);
            }
            case 23: {
                return ComposableSingletons$ManagementCommonKt.copyNpubLabel(composer, intValue);
            }
            case 22: {
                // Three different backIcon bodies exist, at selectors 4, 21 and 22. The selector,
                // not the method name, decides which screen's back icon is drawn.
                return ComposableSingletons$ManagementCommonKt.backIcon(composer, intValue);
            }
            case 21: {
                return ComposableSingletons$Kind11StreamScreenKt.backIcon(composer, intValue);
            }
            case 20: {
                return ComposableSingletons$ImageViewerKt.closeIcon(composer, intValue);
            }
            case 19: {
                return ComposableSingletons$GroupJoinDialogKt.dialogTitle(composer, intValue);
            }
            case 18: {
                return ComposableSingletons$GroupInfoSheetKt.removeMemberIcon(composer, intValue);
            }
            case 17: {
                return ComposableSingletons$GroupInfoSheetKt.denyIcon(composer, intValue);
            }
            case 16: {
                return ComposableSingletons$GroupInfoSheetKt.approveIcon(composer, intValue);
            }
            case 15: {
                return ComposableSingletons$GroupInfoSheetKt.copyLinkIcon(composer, intValue);
            }
            case 14: {
                return ComposableSingletons$GroupInfoSheetKt.customRoleLabel(composer, intValue);
            }
            case 13: {
                return ComposableSingletons$GroupInfoSheetKt.pubkeyHintLabel(composer, intValue);
            }
            case 12: {
                return ComposableSingletons$GroupInfoSheetKt.addMemberModeratorLabel(composer, intValue);
            }
            case 11: {
                return ComposableSingletons$GroupInfoSheetKt.deleteGroupTitle(composer, intValue);
            }
            case 10: {
                return ComposableSingletons$GroupInfoSheetKt.copyCodeIcon(composer, intValue);
            }
            case 9: {
                return ComposableSingletons$GroupChatScreenKt.noBlossomServersText(composer, intValue);
            }
            case 8: {
                return ComposableSingletons$GroupChatScreenKt.leaveGroupText(composer, intValue);
            }
            case 7: {
                return ComposableSingletons$GroupChatScreenKt.moreIcon(composer, intValue);
            }
            case 6: {
                return ComposableSingletons$GroupChatScreenKt.deleteMessageText(composer, intValue);
            }
            case 5: {
                return ComposableSingletons$GroupChatScreenKt.blossomHintText(composer, intValue);
            }
            case 4: {
                return ComposableSingletons$GroupChatScreenKt.backIcon(composer, intValue);
            }
            case 3: {
                return ComposableSingletons$EventIdentifiersCardKt.copyIcon(composer, intValue);
            }
            case 2: {
                return ComposableSingletons$EventIdentifiersCardKt.cardTitle(composer, intValue);
            }
            case 1: {
                return ComposableSingletons$CreateGroupDialogKt.createButtonLabel(composer, intValue);
            }
            case 0: {
                return ComposableSingletons$CreateGroupDialogKt.dialogTitle(composer, intValue);
            }
        }
    }
}
