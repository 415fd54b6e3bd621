/*
 * Lets one Function2 class stand in for thirty composable lambdas that capture nothing, each kept
 * in a ComposableSingletons class of a screen or component. invoke casts its two arguments to a
 * Composer and an Integer, then calls the target picked by the kind code fixed at construction and
 * returns its result. Codes 0–28 each name one target; any other code reaches the quoted note
 * footer.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.ComposableSingletons$MediaStreamScreenKt;
import tools.relay.relaytools.ui.ComposableSingletons$MyListsScreenKt;
import tools.relay.relaytools.ui.ComposableSingletons$NoteDetailScreenKt;
import tools.relay.relaytools.ui.ComposableSingletons$PublicationsStreamScreenKt;
import tools.relay.relaytools.ui.components.ComposableSingletons$MentionTextFieldKt;
import tools.relay.relaytools.ui.components.ComposableSingletons$NwcSettingsSectionKt;
import tools.relay.relaytools.ui.components.ComposableSingletons$QrCodeScannerKt;
import tools.relay.relaytools.ui.components.ComposableSingletons$QuotedNoteCardKt;
import tools.relay.relaytools.ui.components.bottomsheets.ComposableSingletons$MonitorEventsBottomSheetContentKt;
import tools.relay.relaytools.ui.onboarding.ComposableSingletons$OnboardingPagesKt;

// Dispatches to composable singleton lambdas of shape (Composer, Int); kind selects the target
public final class ComposableSingletonsInvoker2 implements Function2 {
    /**
     * The only state; it never changes after construction, so an instance always calls the same
     * target.
     */
    public final int kind;

    public ComposableSingletonsInvoker2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        // Casting happens before the switch, so a wrong argument type throws ClassCastException
        // whichever kind is set, default included.
        int kind = this.kind;
        Composer composer = (Composer) composerObj;
        // Kept boxed and passed on as an Integer to every target.
        Integer flags = (Integer) flagsObj;
        // Codes are grouped by source class: 0–1 media stream, 2 mention field, 3 monitor events
        // sheet, 4–8 my lists, 9–11 note detail, 12–15 NWC settings, 16–18 onboarding, 19–25
        // publications stream, 26 QR scanner, and 27, 28 and the default quoted note card.
        switch (kind) {
            case 0:
                return ComposableSingletons$MediaStreamScreenKt.renderMediaStreamTitle(composer, flags);
            case 1:
                return ComposableSingletons$MediaStreamScreenKt.renderMediaStreamIcon(composer, flags);
            case 2:
                return ComposableSingletons$MentionTextFieldKt.renderMentionPlaceholder(composer, flags);
            case 3:
                return ComposableSingletons$MonitorEventsBottomSheetContentKt.renderMonitorEventsTitle(composer, flags);
            case 4:
                return ComposableSingletons$MyListsScreenKt.renderHeader(composer, flags);
            case 5:
                // Kinds 5 and 19 both call a renderBackIcon, but on different singleton classes,
                // so swapping the codes changes which class's composable runs.
                return ComposableSingletons$MyListsScreenKt.renderBackIcon(composer, flags);
            case 6:
                return ComposableSingletons$MyListsScreenKt.renderRefreshIcon(composer, flags);
            case 7:
                return ComposableSingletons$MyListsScreenKt.renderDeleteListTitle(composer, flags);
            case 8:
                return ComposableSingletons$MyListsScreenKt.renderDeleteIcon(composer, flags);
            case 9:
                return ComposableSingletons$NoteDetailScreenKt.renderNoteDetailTitle(composer, flags);
            case 10:
                return ComposableSingletons$NoteDetailScreenKt.renderNoteDetailBackIcon(composer, flags);
            case 11:
                return ComposableSingletons$NoteDetailScreenKt.renderNoteDetailActionIcon(composer, flags);
            case 12:
                // Codes 12–15 all come from the NWC settings section: two labels, then a title and
                // a placeholder for the connection string.
                return ComposableSingletons$NwcSettingsSectionKt.connectedLabel(composer, flags);
            case 13:
                return ComposableSingletons$NwcSettingsSectionKt.connectWalletLabel(composer, flags);
            case 14:
                return ComposableSingletons$NwcSettingsSectionKt.connectionStringTitle(composer, flags);
            case 15:
                return ComposableSingletons$NwcSettingsSectionKt.connectionStringPlaceholder(composer, flags);
            case 16:
                return ComposableSingletons$OnboardingPagesKt.hostnamePromptLabel(composer, flags);
            case 17:
                return ComposableSingletons$OnboardingPagesKt.relayExampleHostLabel(composer, flags);
            case 18:
                return ComposableSingletons$OnboardingPagesKt.hostnameHintLabel(composer, flags);
            case 19:
                return ComposableSingletons$PublicationsStreamScreenKt.renderBackIcon(composer, flags);
            case 20:
                return ComposableSingletons$PublicationsStreamScreenKt.renderArticleIcon(composer, flags);
            case 21:
                return ComposableSingletons$PublicationsStreamScreenKt.renderMenuBookIcon(composer, flags);
            case 22:
                return ComposableSingletons$PublicationsStreamScreenKt.renderClockIcon(composer, flags);
            case 23:
                return ComposableSingletons$PublicationsStreamScreenKt.renderSearchIcon(composer, flags);
            case 24:
                return ComposableSingletons$PublicationsStreamScreenKt.renderProgressIndicator(composer, flags);
            case 25:
                return ComposableSingletons$PublicationsStreamScreenKt.renderSmallClockIcon(composer, flags);
            case 26:
                return ComposableSingletons$QrCodeScannerKt.renderScannerContent(composer, flags);
            case 27:
                return ComposableSingletons$QuotedNoteCardKt.renderQuotedNoteHeader(composer, flags);
            case 28:
                return ComposableSingletons$QuotedNoteCardKt.renderQuotedNoteBody(composer, flags);
            // Reached by 29 and by any out-of-range code, negative ones included, with no error.
            default:
                return ComposableSingletons$QuotedNoteCardKt.renderQuotedNoteFooter(composer, flags);
        }
    }
}
