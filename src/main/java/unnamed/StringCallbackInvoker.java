/*
 * Pairs a String with a Function1 callback so that a click, copy or select handler can run later
 * with no arguments. invoke forwards both to one of fourteen static handler methods, chosen by the
 * int given first to the constructor, and returns the handler's result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.GroupInfoSheetKt;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.ThreadDetailScreenKt;
import tools.relay.relaytools.ui.components.EventIdentifiersCardKt;
import tools.relay.relaytools.ui.components.NotificationCardKt;
import tools.relay.relaytools.ui.components.text.ClickableTextKt;
import tools.relay.relaytools.ui.management.TierEditorScreenKt;
import tools.relay.relaytools.ui.onboarding.OnboardingPagesKt;

public final class StringCallbackInvoker implements Function0 {
    /**
     * 0 through 12 each pick one handler; 13 and every other value reach onTierSelected.
     */
    public final int $arity;
    public final Function1 $callback;
    public final String $text;

    /**
     * The constructor takes selector, text, callback, but every target receives the callback first
     * and then the text.
     */
    public StringCallbackInvoker(int i, String str, Function1 function1) {
        this.$arity = i;
        this.$callback = function1;
        this.$text = str;
    }

    @Override
    public final Object invoke() {
        int i = this.$arity;
        String str = this.$text;
        Function1 function1 = this.$callback;
        switch (i) {
            case 0:
                return ClickableTextKt.onTextClick(function1, str);
            case 1:
                return EventIdentifiersCardKt.onCopyIdentifier(function1, str);
            case 2:
                return EventIdentifiersCardKt.onOpenIdentifier(function1, str);
            case 3:
                return GroupInfoSheetKt.onMemberClick(function1, str);
            case 4:
                return NotificationCardKt.onAuthorClick(function1, str);
            case 5:
                return NotificationCardKt.onEventClick(function1, str);
            case 6:
                // Cases 6 and 12 share the name onReplyClick but come from different sources, so
                // only the selector decides which one runs.
                return NotificationCardKt.onReplyClick(function1, str);
            case 7:
                return OnboardingPagesKt.onRelaySelected(function1, str);
            case 8:
                return RelaySettingsScreenKt.onRemoveRelay(function1, str);
            case 9:
                return RelaySettingsScreenKt.onSelectRelay(function1, str);
            case 10:
                return RelaySettingsScreenKt.onCopyUrl(function1, str);
            case 11:
                return ThreadDetailScreenKt.onProfileClick(function1, str);
            case 12:
                return ThreadDetailScreenKt.onReplyClick(function1, str);
            default:
                return TierEditorScreenKt.onTierSelected(function1, str);
        }
    }
}
