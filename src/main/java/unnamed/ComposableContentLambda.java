/*
 * Captures the arguments of one composable call, chosen from five different targets, into a single
 * Function2 so the call can be replayed whenever Compose invokes it. Each of the five constructors
 * fixes id at a value from 0 to 4 and stores its arguments into shared untyped slots. invoke
 * switches on id, casts the slots back to the types that constructor stored, and forwards them to
 * the matching function. With them go the stored changed and defaults ints and the Composer and
 * Int that Compose supplies on this call. The meaning of each slot therefore depends on id, and a
 * slot's name does not match the argument position it fills.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.text.input.TextFieldValue;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.GroupChatMessage;
import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.data.UserProfile;
import tools.relay.relaytools.data.UserRelayList;
import tools.relay.relaytools.ui.GroupChatScreenKt;
import tools.relay.relaytools.ui.components.AppImageKt;
import tools.relay.relaytools.ui.components.EventIdentifiersCardKt;
import tools.relay.relaytools.ui.components.MentionTextFieldKt;
import tools.relay.relaytools.ui.components.NotificationCardKt;

public final class ComposableContentLambda implements Function2 {
    /**
     * Set only by the constructors: 0 for the image overload, 1 for the two-String overload, 2 for
     * the GroupChatMessage overload, 3 for the TextFieldValue overload and 4 for the RelayNote
     * overload. invoke treats any other value like 4, but no constructor produces one.
     */
    public final int id;
    /**
     * Untyped slots shared by all five layouts. For example, first holds image data for id 0, the
     * TextFieldValue for id 3 and the RelayNote for id 4. second is a String for ids 0, 1 and 3, a
     * UserProfile for id 2 and a Function1 for id 4.
     */
    public final Object first;
    /**
     * The one slot whose type is the same in every layout, a Function1. Every target receives it,
     * though at differing argument positions: eighth for id 0, sixth for id 1, fourth for id 2 and
     * second for ids 3 and 4.
     */
    public final Function1 callback;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object second;
    public final Object seventh;
    public final Object third;
    /**
     * Captured at construction and forwarded unchanged on every replay, next to the fresh Int that
     * arrives in p2.
     */
    public final int changed;
    public final int defaults;

    /**
     * Layout for id 3: first is the text-field value, fourth the item list, fifth and sixth two
     * handlers, second the String, seventh the FocusRequester and third the Modifier.
     */
    public ComposableContentLambda(TextFieldValue first, Function1 callback, List fourth, Function1 fifth,
            Function1 sixth, String second, FocusRequester seventh, Modifier third, int changed, int defaults) {
        this.id = 3;
        this.first = first;
        this.callback = callback;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.second = second;
        this.seventh = seventh;
        this.third = third;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // Each case reverses its own constructor's slot mapping. If the slots had been filled by
        // another constructor's layout, the casts here would throw ClassCastException.
        switch (id) {
            case 0: {
                String description = (String) this.second;
                Modifier modifier = (Modifier) this.third;
                ContentScale contentScale = (ContentScale) this.fourth;
                Alignment alignment = (Alignment) this.fifth;
                Function2 firstSlot = (Function2) this.sixth;
                Function2 secondSlot = (Function2) this.seventh;
                Composer composer = (Composer) p1;
                // force is the Int Compose passes on this call, while changed and defaults are the
                // stored values. All three go to the target, with force last after the Composer.
                int force = ((Integer) p2).intValue();
                return AppImageKt.recomposeAppImage(this.first, description, modifier, contentScale, alignment,
                        firstSlot, secondSlot, callback, changed, defaults, composer, force);
            }
            case 1: {
                // The id 1 constructor stores its first parameter in second and its second
                // parameter in first. Reading them crosswise here restores the original argument
                // order; swapping these two reads would exchange the texts.
                String firstText = (String) this.second;
                String secondText = (String) this.first;
                // Stays a boxed Integer, so a null stored here reaches the target as null rather
                // than failing on the cast.
                Integer number = (Integer) this.fourth;
                String thirdText = (String) this.fifth;
                UserRelayList relayList = (UserRelayList) this.sixth;
                Function1 handler = (Function1) this.seventh;
                Modifier modifier = (Modifier) this.third;
                Composer composer = (Composer) p1;
                int force = ((Integer) p2).intValue();
                return EventIdentifiersCardKt.recomposeEventIdentifiersCard(firstText, secondText, number, thirdText,
                        relayList, callback, handler, modifier, changed, defaults, composer, force);
            }
            case 2: {
                // id 2 stores its arguments in plain positional order, with callback in the fourth
                // position both in the constructor and in this call.
                GroupChatMessage message = (GroupChatMessage) this.first;
                UserProfile profile = (UserProfile) this.second;
                GroupChatMessage otherMessage = (GroupChatMessage) this.third;
                Function1 firstHandler = (Function1) this.fourth;
                Function1 secondHandler = (Function1) this.fifth;
                RelayImageSettings imageSettings = (RelayImageSettings) this.sixth;
                // seventh is the only Function0 in this layout; the other handlers are Function1.
                Function0 action = (Function0) this.seventh;
                Composer composer = (Composer) p1;
                int force = ((Integer) p2).intValue();
                return GroupChatScreenKt.renderMessageBubble(message, profile, otherMessage, callback, firstHandler,
                        secondHandler, imageSettings, action, changed, defaults, composer, force);
            }
            case 3: {
                TextFieldValue textFieldValue = (TextFieldValue) this.first;
                List items = (List) this.fourth;
                Function1 firstHandler = (Function1) this.fifth;
                Function1 secondHandler = (Function1) this.sixth;
                String text = (String) this.second;
                FocusRequester focusRequester = (FocusRequester) this.seventh;
                Modifier modifier = (Modifier) this.third;
                Composer composer = (Composer) p1;
                int force = ((Integer) p2).intValue();
                return MentionTextFieldKt.recomposeMentionTextField(textFieldValue, callback, items, firstHandler,
                        secondHandler, text, focusRequester, modifier, changed, defaults, composer, force);
            }
            // Covers id 4, whose constructor puts a Function1 into second and the Modifier into
            // third.
            default: {
                RelayNote note = (RelayNote) this.first;
                Function1 firstHandler = (Function1) this.second;
                Map map = (Map) this.fourth;
                Function1 secondHandler = (Function1) this.fifth;
                RelayImageSettings imageSettings = (RelayImageSettings) this.sixth;
                Function1 thirdHandler = (Function1) this.seventh;
                Modifier modifier = (Modifier) this.third;
                Composer composer = (Composer) p1;
                int force = ((Integer) p2).intValue();
                return NotificationCardKt.showMentionNotificationCard(note, callback, firstHandler, map, secondHandler,
                        imageSettings, thirdHandler, modifier, changed, defaults, composer, force);
            }
        }
    }

    /**
     * Layout for id 0: first is untyped image data, fourth a ContentScale, fifth an Alignment, and
     * sixth and seventh two composable slots. callback is the last object parameter, just before
     * the ints.
     */
    public ComposableContentLambda(Object first, String second, Modifier third, ContentScale fourth, Alignment fifth,
            Function2 sixth, Function2 seventh, Function1 callback, int changed, int defaults) {
        this.id = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.callback = callback;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Layout for id 1: the two leading Strings go crosswise into second and first, the Integer
     * into fourth, the UserRelayList into sixth, an extra handler into seventh and the Modifier
     * into third.
     */
    public ComposableContentLambda(String second, String first, Integer fourth, String fifth, UserRelayList sixth,
            Function1 callback, Function1 seventh, Modifier third, int changed, int defaults) {
        this.id = 1;
        this.second = second;
        this.first = first;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.callback = callback;
        this.seventh = seventh;
        this.third = third;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Layout for id 2 has no Modifier; third holds a second GroupChatMessage instead.
     */
    public ComposableContentLambda(GroupChatMessage first, UserProfile second, GroupChatMessage third,
            Function1 callback, Function1 fourth, Function1 fifth, RelayImageSettings sixth, Function0 seventh,
            int changed, int defaults) {
        this.id = 2;
        this.first = first;
        this.second = second;
        this.third = third;
        this.callback = callback;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Layout for id 4: third holds the Modifier even though it is the constructor's last object
     * parameter, and second holds a Function1.
     */
    public ComposableContentLambda(RelayNote first, Function1 callback, Function1 second, Map fourth, Function1 fifth,
            RelayImageSettings sixth, Function1 seventh, Modifier third, int changed, int defaults) {
        this.id = 4;
        this.first = first;
        this.callback = callback;
        this.second = second;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.third = third;
        this.changed = changed;
        this.defaults = defaults;
    }
}
