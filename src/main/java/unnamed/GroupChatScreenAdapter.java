/*
 * Holds every argument of a group chat screen call so the call can be repeated later with a
 * Composer and an int supplied by the caller. The constructor only stores its arguments. invoke
 * passes all twenty-two captured values to a GroupChatScreenKt function in constructor order,
 * followed by the Composer and the unboxed int. No field is reassigned after construction, so each
 * invocation passes the same references.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.service.RelayInfoService;
import tools.relay.relaytools.ui.GroupChatScreenKt;
import tools.relay.relaytools.ui.GroupChatUiState;

/**
 * Composable lambda that re-invokes the group chat screen with the captured arguments;
 * {@code mode} selects which of two GroupChatScreenKt entry points is called.
 */
public final class GroupChatScreenAdapter implements Function2 {
    public final GroupChatUiState uiState;
    public final Function1 onItemClick;
    public final Function1 onReply;
    public final Function1 onLike;
    public final Function1 onShare;
    public final RelayImageSettings settings;
    public final Function0 onRefresh;
    public final Function1 onAction;
    public final Function2 onSend;
    public final Function0 onMute;
    public final Function0 onBlock;
    public final Function0 onPin;
    public final Function1 onDismiss;
    public final boolean showHeader;
    public final Function0 onExpand;
    public final boolean isEnabled;
    public final RelayInfoService service;
    public final Function3 content;
    public final Modifier modifier;
    /**
     * The three stateFlags values are not read here; they are handed on unchanged as the three int
     * arguments just before the Composer.
     */
    public final int stateFlags1;
    public final int stateFlags2;
    public final int stateFlags3;
    /**
     * Only 0 is tested: mode 0 calls restartGroupChatScreen and any other value calls
     * restartGroupChatScreenEarly.
     */
    public final int mode;

    public GroupChatScreenAdapter(
            GroupChatUiState uiState,
            Function1 onItemClick,
            Function1 onReply,
            Function1 onLike,
            Function1 onShare,
            RelayImageSettings settings,
            Function0 onRefresh,
            Function1 onAction,
            Function2 onSend,
            Function0 onMute,
            Function0 onBlock,
            Function0 onPin,
            Function1 onDismiss,
            boolean showHeader,
            Function0 onExpand,
            boolean isEnabled,
            RelayInfoService service,
            Function3 content,
            Modifier modifier,
            int stateFlags1,
            int stateFlags2,
            int stateFlags3,
            int mode) {
        // Fields are assigned in parameter order; showHeader and isEnabled are positional booleans
        // between callbacks, so swapping them at a call site still compiles.
        this.uiState = uiState;
        this.onItemClick = onItemClick;
        this.onReply = onReply;
        this.onLike = onLike;
        this.onShare = onShare;
        this.settings = settings;
        this.onRefresh = onRefresh;
        this.onAction = onAction;
        this.onSend = onSend;
        this.onMute = onMute;
        this.onBlock = onBlock;
        this.onPin = onPin;
        this.onDismiss = onDismiss;
        this.showHeader = showHeader;
        this.onExpand = onExpand;
        this.isEnabled = isEnabled;
        this.service = service;
        this.content = content;
        this.modifier = modifier;
        this.stateFlags1 = stateFlags1;
        this.stateFlags2 = stateFlags2;
        this.stateFlags3 = stateFlags3;
        this.mode = mode;
    }

    @Override
    public Object invoke(Object composer, Object intValue) {
        if (mode == 0) {
            return GroupChatScreenKt.restartGroupChatScreen(uiState, onItemClick, onReply, onLike, onShare, settings, onRefresh,
                    onAction, onSend, onMute, onBlock, onPin, onDismiss, showHeader, onExpand,
                    isEnabled, service, content, modifier, stateFlags1, stateFlags2, stateFlags3,
                    (Composer) composer, ((Integer) intValue).intValue());
        } else {
            return GroupChatScreenKt.restartGroupChatScreenEarly(uiState, onItemClick, onReply, onLike, onShare, settings, onRefresh,
                    onAction, onSend, onMute, onBlock, onPin, onDismiss, showHeader, onExpand,
                    isEnabled, service, content, modifier, stateFlags1, stateFlags2, stateFlags3,
                    (Composer) composer, ((Integer) intValue).intValue());
        }
    }
}
