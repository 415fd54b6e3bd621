/*
 * Holds one String and an id. When invoked with a Composer and an int, it passes the text and both
 * arguments to the composable function the id selects and returns that function's result. Both
 * arguments are cast before the switch, so every branch shares them and a bad argument fails
 * before any target runs. Ids 0 to 28 are matched, ordered by target class name, and any other id
 * goes to TierEditorScreenKt.labelContent.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.BooksStreamScreenKt;
import tools.relay.relaytools.ui.GroupInfoSheetKt;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.ThreadDetailScreenKt;
import tools.relay.relaytools.ui.components.CreateGroupDialogKt;
import tools.relay.relaytools.ui.components.MentionTextFieldKt;
import tools.relay.relaytools.ui.components.NwcSettingsSectionKt;
import tools.relay.relaytools.ui.management.ManagementChatScreenKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;
import tools.relay.relaytools.ui.management.ManagementRelaySettingsScreenKt;
import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;
import tools.relay.relaytools.ui.management.TierEditorScreenKt;
import tools.relay.relaytools.ui.onboarding.OnboardingPagesKt;

// Shared composable lambda capturing a string; $id selects which composable body runs.
public final class StringComposableDispatcher implements Function2
{
    public final int $id;
    /**
     * Stored without a null check. The same text is handed unchanged to whichever target the id
     * selects, on every call.
     */
    public final String $text;

    /**
     * The text comes first and the id second. Instances are expected to be built with an id in 0
     * to 28, because any other value selects the tier editor label.
     */
    public StringComposableDispatcher(String text, int id)
    {
        this.$id = id;
        this.$text = text;
    }

    @Override
    public Object invoke(Object p1, Object p2)
    {
        // Cast once, ahead of the switch, because all 30 branches take the same Composer and
        // changed pair. A non-Composer first argument throws ClassCastException for every id
        // alike.
        final Composer composer = (Composer) p1;
        // The Integer is unboxed into an int. A null second argument throws NullPointerException
        // before any branch is chosen.
        final int changed = (Integer) p2;
        // The id order follows the target class names alphabetically, from BooksStreamScreenKt to
        // TierEditorScreenKt. Within one class, each content kind gets its own id.
        switch ($id)
        {
            case 0:
            {
                return BooksStreamScreenKt.titleContent($text, composer, changed);
            }
            case 1:
            {
                return CreateGroupDialogKt.labelContent($text, composer, changed);
            }
            case 2:
            {
                return GroupInfoSheetKt.titleContent($text, composer, changed);
            }
            case 3:
            {
                return GroupInfoSheetKt.labelContent($text, composer, changed);
            }
            case 4:
            {
                return ManagementChatScreenKt.messageContent($text, composer, changed);
            }
            case 5:
            {
                // Ids 5 through 16 all call into ManagementCommonKt, twelve ids for one class.
                // Each id picks a different content function, such as header, label, title, error
                // or status, for the same text.
                return ManagementCommonKt.sectionHeaderContent($text, composer, changed);
            }
            case 6:
            {
                return ManagementCommonKt.labelContent($text, composer, changed);
            }
            case 7:
            {
                return ManagementCommonKt.titleContent($text, composer, changed);
            }
            case 8:
            {
                return ManagementCommonKt.errorContent($text, composer, changed);
            }
            case 9:
            {
                return ManagementCommonKt.emptyStateContent($text, composer, changed);
            }
            case 10:
            {
                return ManagementCommonKt.infoRowContent($text, composer, changed);
            }
            case 11:
            {
                return ManagementCommonKt.badgeContent($text, composer, changed);
            }
            case 12:
            {
                return ManagementCommonKt.hintContent($text, composer, changed);
            }
            case 13:
            {
                return ManagementCommonKt.messageContent($text, composer, changed);
            }
            case 14:
            {
                return ManagementCommonKt.statusContent($text, composer, changed);
            }
            case 15:
            {
                return ManagementCommonKt.captionContent($text, composer, changed);
            }
            case 16:
            {
                return ManagementCommonKt.valueContent($text, composer, changed);
            }
            case 17:
            {
                return ManagementRelaySettingsScreenKt.labelContent($text, composer, changed);
            }
            case 18:
            {
                // Ids 18, 19 and 20 send the same text to the title, label and message functions
                // of ManagementUsersTiersScreenKt.
                return ManagementUsersTiersScreenKt.titleContent($text, composer, changed);
            }
            case 19:
            {
                return ManagementUsersTiersScreenKt.labelContent($text, composer, changed);
            }
            case 20:
            {
                return ManagementUsersTiersScreenKt.messageContent($text, composer, changed);
            }
            case 21:
            {
                return MentionTextFieldKt.placeholderContent($text, composer, changed);
            }
            case 22:
            {
                return NwcSettingsSectionKt.labelContent($text, composer, changed);
            }
            case 23:
            {
                // Ids 23, 24 and 25 cover the title, body and label of OnboardingPagesKt.
                return OnboardingPagesKt.titleContent($text, composer, changed);
            }
            case 24:
            {
                return OnboardingPagesKt.bodyContent($text, composer, changed);
            }
            case 25:
            {
                return OnboardingPagesKt.labelContent($text, composer, changed);
            }
            case 26:
            {
                return RelaySelectionScreenKt.labelContent($text, composer, changed);
            }
            case 27:
            {
                return RelaySettingsScreenKt.labelContent($text, composer, changed);
            }
            case 28:
            {
                return ThreadDetailScreenKt.titleContent($text, composer, changed);
            }
            default:
            {
                // Covers id 29 and every id outside 0 to 28.
                return TierEditorScreenKt.labelContent($text, composer, changed);
            }
        }
    }
}
