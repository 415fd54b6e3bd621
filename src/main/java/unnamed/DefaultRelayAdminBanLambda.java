/*
 * One class stands in for twenty-nine distinct no-argument suppliers. Kind, the sole field, picks
 * which static function runs when invoke is called, and its result is returned unchanged. No state
 * beyond kind is held, so instances with equal kind behave the same. Each invoke calls its target
 * again rather than keeping an earlier result here.
 */
package unnamed;

import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProviderKt;
import androidx.compose.foundation.text.selection.TextSelectionColorsKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.TypographyKt;
import androidx.window.layout.WindowInfoTracker;

import coil3.disk.UtilsKt;

import com.bririria.quartz.nip60Cashu.mintApi.ws.WsRequestParams;
import com.bririria.quartz.nip60Cashu.token.TokenContentJson;
import com.bririria.quartz.nip60Cashu.token.V3TokenEntryJson;
import com.bririria.quartz.nip60Cashu.token.V3TokenJson;
import com.bririria.quartz.nip60Cashu.token.V4T;
import com.bririria.quartz.nip60Cashu.token.V4Token;
import com.bririria.quartz.nipBCOnchainZaps.psbt.TaprootSigHash;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.data.TierObject;
import tools.relay.relaytools.data.UserRelayList;
import tools.relay.relaytools.data.WotSettings;
import tools.relay.relaytools.ui.ThreadDetailScreenKt;
import tools.relay.relaytools.ui.UserProfileDialogKt;
import tools.relay.relaytools.ui.components.VideoPlayerKt;

public final class DefaultRelayAdminBanLambda implements Function0 {
    public final int kind;

    /**
     * Kind is not range-checked. Any value above 27 or below 0 reaches the default branch.
     */
    public DefaultRelayAdminBanLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TaprootSigHash.a();
            case 1:
                return TextContextMenuProviderKt.a();
            case 2:
                return TextContextMenuProviderKt.b();
            case 3:
                return TextKt.b();
            case 4:
                return TextLinkScope.f();
            case 5:
                return TextLinkScope.g();
            case 6:
                return TextSelectionColorsKt.a();
            // Kinds 7 to 9, 16 and 23 to 25 go to state-creator functions in the app's UI package.
            // Most other kinds call single-letter static members whose results pass through
            // untouched.
            case 7:
                return ThreadDetailScreenKt.createSelectionState();
            case 8:
                return ThreadDetailScreenKt.createInputState();
            case 9:
                return ThreadDetailScreenKt.createVisibilityState();
            // Kinds 10 to 12 read three lazy values from the tier object. Kinds 17 and 27 do the
            // same for the user relay list and the wot settings.
            case 10:
                return TierObject.primaryLazyValue();
            case 11:
                return TierObject.secondaryLazyValue();
            case 12:
                return TierObject.tertiaryLazyValue();
            case 13:
                return TokenContentJson.a();
            case 14:
                return TokenContentJson.b();
            case 15:
                return TypographyKt.a();
            case 16:
                return UserProfileDialogKt.createDialogState();
            case 17:
                return UserRelayList.lazyValue();
            case 18:
                return UtilsKt.a();
            case 19:
                return V3TokenEntryJson.a();
            case 20:
                return V3TokenJson.a();
            case 21:
                return V4T.a();
            case 22:
                return V4Token.a();
            case 23:
                return VideoPlayerKt.createPlayingState();
            case 24:
                return VideoPlayerKt.createPositionState();
            case 25:
                return VideoPlayerKt.createControlsState();
            case 26:
                return WindowInfoTracker.Companion.a();
            case 27:
                return WotSettings.lazyValue();
            // Kinds of 28 or more, or negative, end here.
            default:
                return WsRequestParams.a();
        }
    }
}
