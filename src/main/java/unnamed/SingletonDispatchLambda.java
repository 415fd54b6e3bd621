/*
 * A two-argument function whose behaviour depends only on an integer kind; it captures no other
 * state. Kinds 0 to 10 draw fixed composables and treat the arguments as a Composer and a boxed
 * int. These are relay preference labels and icons, video player icons and an overlay surface, and
 * zap dialog labels. Kinds 11 and up instead forward both arguments, cast per case, to static
 * methods of coroutine context, dropdown positioning, event factory, group chat, lazy grid and
 * list, and persistent hash map classes.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent;
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.material3.internal.DropdownMenuPositionProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.unit.IntRect;

import com.bririria.quartz.nip01Core.signers.EventTemplate;
import com.bririria.quartz.nip17Dm.NIP17Factory;
import com.bririria.quartz.nip59Giftwrap.wraps.GiftWrapEvent;

import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap;
import kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilder;
import kotlinx.collections.immutable.implementations.persistentOrderedMap.LinkedValue;
import kotlinx.coroutines.CoroutineContextKt;

import tools.relay.relaytools.ui.ComposableSingletons$UserRelayPreferencesScreenKt;
import tools.relay.relaytools.ui.GroupChatScreenKt;
import tools.relay.relaytools.ui.components.ComposableSingletons$VideoPlayerKt;
import tools.relay.relaytools.ui.components.ComposableSingletons$ZapDialogKt;

public final class SingletonDispatchLambda implements Function2 {
    /**
     * The only field, so two instances with the same kind behave identically.
     */
    public final int kind;

    public SingletonDispatchLambda(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast types change from case to case, so each kind must be paired with matching
        // argument types or invoke throws ClassCastException. Kinds 0 to 10 need a Composer and a
        // non-null Integer.
        switch (this.kind) {
            case 0:
                return ComposableSingletons$UserRelayPreferencesScreenKt.renderRemoveRelayIcon((Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return ComposableSingletons$UserRelayPreferencesScreenKt.renderAddRelayTitle((Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return ComposableSingletons$UserRelayPreferencesScreenKt.renderRelayUrlLabel((Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return ComposableSingletons$UserRelayPreferencesScreenKt.renderRelayHostPlaceholder((Composer) obj, ((Integer) obj2).intValue());
            case 4:
                return ComposableSingletons$UserRelayPreferencesScreenKt.renderWssHint((Composer) obj, ((Integer) obj2).intValue());
            case 5:
                return ComposableSingletons$VideoPlayerKt.drawPlayArrowIcon((Composer) obj, ((Integer) obj2).intValue());
            case 6:
                return ComposableSingletons$VideoPlayerKt.drawFullscreenIcon((Composer) obj, ((Integer) obj2).intValue());
            case 7:
                return ComposableSingletons$VideoPlayerKt.drawCloseIcon((Composer) obj, ((Integer) obj2).intValue());
            case 8:
                return ComposableSingletons$VideoPlayerKt.drawOverlaySurface((Composer) obj, ((Integer) obj2).intValue());
            case 9:
                return ComposableSingletons$ZapDialogKt.customAmountLabel((Composer) obj, ((Integer) obj2).intValue());
            case 10:
                return ComposableSingletons$ZapDialogKt.commentFieldLabel((Composer) obj, ((Integer) obj2).intValue());
            case 11:
                // Kinds 11 and 13 take a CoroutineContext and an Element. Kind 12 instead expects
                // a Boolean first argument, which is unboxed, so null throws NullPointerException.
                return CoroutineContext.DefaultImpls.a((CoroutineContext) obj, (CoroutineContext.Element) obj2);
            case 12:
                return CoroutineContextKt.b(((Boolean) obj).booleanValue(), (CoroutineContext.Element) obj2);
            case 13:
                return CoroutineContextKt.a((CoroutineContext) obj, (CoroutineContext.Element) obj2);
            case 14:
                return DropdownMenuPositionProvider.a((IntRect) obj, (IntRect) obj2);
            case 15:
                return ((GiftWrapEvent.Companion) null).a((EventTemplate) obj, (String) obj2);
            case 16:
                // Kind 16 hands a String and a List to GroupChatScreenKt.ignoreMention.
                return GroupChatScreenKt.ignoreMention((String) obj, (List) obj2);
            case 17:
                // Kind 17 unboxes obj2 to an int, so a null second argument throws
                // NullPointerException.
                return LazyGridIntervalContent.a((LazyGridItemSpanScope) obj, ((Integer) obj2).intValue());
            case 18:
                return LazyGridState.a((SaverScope) obj, (LazyGridState) obj2);
            case 19:
                return LazyListState.b((SaverScope) obj, (LazyListState) obj2);
            case 20:
                return NIP17Factory.c((EventTemplate) obj, (String) obj2);
            case 21:
                return NIP17Factory.j((EventTemplate) obj, (String) obj2);
            case 22:
                return NIP17Factory.d((EventTemplate) obj, (String) obj2);
            case 23:
                return NIP17Factory.f((EventTemplate) obj, (String) obj2);
            case 24:
                return NIP17Factory.g((EventTemplate) obj, (String) obj2);
            case 25:
                // Kinds 25 to 29 pass both arguments through as plain Objects, except that kind 25
                // casts the second to LinkedValue.
                return PersistentHashMap.b(obj, (LinkedValue) obj2);
            case 26:
                return PersistentHashMap.c(obj, obj2);
            case 27:
                return PersistentHashMap.d(obj, obj2);
            case 28:
                return PersistentHashMapBuilder.b(obj, obj2);
            default:
                // Every kind above 28 or below 0 ends here.
                return PersistentHashMapBuilder.a(obj, obj2);
        }
    }
}
