/*
 * Holds one captured callback together with an id, and when invoked hands that callback to the
 * target function the id selects, returning the target's result. Both fields are final, so each
 * call on an instance sends the same callback to the same target. Ids 0 to 28 are matched and any
 * other id goes to ReplyScreenKt.invokeOnDismiss. Most targets are screen handlers for back,
 * dismiss, share, reply, create, confirm or click actions, and a few are library functions.
 */
package unnamed;

import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.ProgressIndicatorKt;

import coil3.network.okhttp.OkHttpNetworkFetcher;

import kotlin.jvm.functions.Function0;

import okhttp3.Handshake;

import tools.relay.relaytools.ui.ArticleDetailScreenKt;
import tools.relay.relaytools.ui.ComposeNoteScreenKt;
import tools.relay.relaytools.ui.GroupChatScreenKt;
import tools.relay.relaytools.ui.GroupsScreenKt;
import tools.relay.relaytools.ui.MediaComposeScreenKt;
import tools.relay.relaytools.ui.MediaPostDetailScreenKt;
import tools.relay.relaytools.ui.MediaStreamScreenKt;
import tools.relay.relaytools.ui.MyListsScreenKt;
import tools.relay.relaytools.ui.NoteDetailScreenComponentsKt;
import tools.relay.relaytools.ui.NoteDetailScreenKt;
import tools.relay.relaytools.ui.NotificationsStreamScreenKt;
import tools.relay.relaytools.ui.PublicationsStreamScreenKt;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.ReplyScreenKt;
import tools.relay.relaytools.ui.components.NotificationCardKt;
import tools.relay.relaytools.ui.management.RelayManagementScreensKt;

// Shared no-argument lambda: $id selects which function receives the captured callback.
public final class DeferredScreenCall implements Function0
{
    /**
     * Stored exactly as passed, with no null check here. How a null callback behaves is left to
     * whichever target receives it.
     */
    public final Function0 $callback;
    public final int $id;

    /**
     * The id comes first and the callback second, the reverse of LifecycleDispatchObserver's
     * (target, id) order.
     */
    public DeferredScreenCall(int id, Function0 callback)
    {
        this.$id = id;
        this.$callback = callback;
    }

    @Override
    public Object invoke()
    {
        // Ids follow the alphabetical order of the target class names, from ArticleDetailScreenKt
        // to ReplyScreenKt. Library targets such as Handshake (9) and OkHttpNetworkFetcher (19)
        // sit between screen targets only because of that ordering.
        switch ($id)
        {
            case 0:
            {
                // A screen with several handlers gets one id per handler. Ids 0, 1 and 2 all pass
                // the same kind of callback, but to the back, share and reply functions of
                // ArticleDetailScreenKt respectively.
                return ArticleDetailScreenKt.invokeOnBack($callback);
            }
            case 1:
            {
                return ArticleDetailScreenKt.invokeOnShare($callback);
            }
            case 2:
            {
                return ArticleDetailScreenKt.invokeOnReply($callback);
            }
            case 3:
            {
                return ComposeNoteScreenKt.invokeOnBack($callback);
            }
            case 4:
            {
                return ComposeNoteScreenKt.invokeOnDismiss($callback);
            }
            case 5:
            {
                return GroupChatScreenKt.invokeOnBack($callback);
            }
            case 6:
            {
                return GroupChatScreenKt.invokeOnDismiss($callback);
            }
            case 7:
            {
                return GroupsScreenKt.invokeOnCreate($callback);
            }
            case 8:
            {
                return GroupsScreenKt.invokeOnDismiss($callback);
            }
            case 9:
            {
                return Handshake.a($callback);
            }
            case 10:
            {
                return MediaComposeScreenKt.invokeOnBack($callback);
            }
            case 11:
            {
                return MediaPostDetailScreenKt.invokeOnBack($callback);
            }
            case 12:
            {
                return MediaStreamScreenKt.invokeOnBack($callback);
            }
            case 13:
            {
                return ModalBottomSheetKt.r($callback);
            }
            case 14:
            {
                return MyListsScreenKt.invokeOnBack($callback);
            }
            case 15:
            {
                return NoteDetailScreenComponentsKt.invokeOnClick($callback);
            }
            case 16:
            {
                return NoteDetailScreenKt.invokeOnBack($callback);
            }
            case 17:
            {
                return NotificationCardKt.invokeOnClick($callback);
            }
            case 18:
            {
                return NotificationsStreamScreenKt.invokeOnBack($callback);
            }
            case 19:
            {
                return OkHttpNetworkFetcher.a($callback);
            }
            case 20:
            {
                return ProgressIndicatorKt.a($callback);
            }
            case 21:
            {
                return PublicationsStreamScreenKt.invokeOnBack($callback);
            }
            case 22:
            {
                return RelayManagementScreensKt.invokeOnBack($callback);
            }
            case 23:
            {
                return RelayProfileDashboardKt.invokeOnBack($callback);
            }
            case 24:
            {
                return RelaySelectionScreenKt.invokeOnDismiss($callback);
            }
            case 25:
            {
                return RelaySettingsScreenKt.invokeOnBack($callback);
            }
            case 26:
            {
                // RelaySettingsScreenKt has three consecutive ids: 25 for back, 26 for dismiss and
                // 27 for confirm. Swapping these ids would wire a button to the wrong action
                // without any compile error.
                return RelaySettingsScreenKt.invokeOnDismiss($callback);
            }
            case 27:
            {
                return RelaySettingsScreenKt.invokeOnConfirm($callback);
            }
            case 28:
            {
                return ReplyScreenKt.invokeOnBack($callback);
            }
            default:
            {
                // Reached by id 29 and by every id outside 0 to 28, so a mistyped id silently
                // becomes a dismiss on the reply screen.
                return ReplyScreenKt.invokeOnDismiss($callback);
            }
        }
    }
}
