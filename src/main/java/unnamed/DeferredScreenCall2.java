/*
 * Stores up to five captured values and a selector so that a screen action can run later with no
 * arguments. invoke casts the five generic slots back to the types the chosen target needs and
 * calls one of nine static screen or controller methods. Two typed constructors fix selectors 0
 * and 1, and a general constructor takes any selector, so the caller must keep the slot order and
 * the types in step with the case it picks.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.snapshots.SnapshotStateSet;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.AmberSignerManager;
import tools.relay.relaytools.AmberSigningHelper;
import tools.relay.relaytools.data.GroupedTopics;
import tools.relay.relaytools.data.Nip29Group;
import tools.relay.relaytools.data.TopicViewType;
import tools.relay.relaytools.service.NwcService;
import tools.relay.relaytools.ui.DashboardScreen;
import tools.relay.relaytools.ui.Kind11StreamScreenKt;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileViewModel;
import tools.relay.relaytools.ui.ReplyCompositionDialogKt;
import tools.relay.relaytools.ui.ThreadReplyUiState;
import tools.relay.relaytools.ui.components.NwcSettingsSectionKt;
import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class DeferredScreenCall2 implements Function0 {
    /**
     * Selects one of nine deferred calls. 0 and 1 come from the typed constructors, the general
     * constructor supplies 2 through 8, and any value other than 0 to 7 reaches sendReply.
     */
    public final int switching_field;
    /**
     * The five Object slots have no fixed meaning; each case casts them to its own types, so a
     * mismatch only shows up as a ClassCastException when invoke runs.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Callers must place the arguments in the slot order the chosen case reads. For example,
     * selector 3 expects a RelayManagementController, two Lists, an Integer and a Long in first
     * through fifth.
     */
    public DeferredScreenCall2(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int selector) {
        this.switching_field = selector;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.fifth = obj5;
    }

    /**
     * Stores the Function0 in fifth and the two MutableStates in third and fourth, because case 1
     * passes the slots to submitTierChange as (first, second, fifth, third, fourth).
     */
    public DeferredScreenCall2(String str, Function3 function3, Function0 function0, MutableState mutableState, MutableState mutableState2) {
        this.switching_field = 1;
        this.first = str;
        this.second = function3;
        this.fifth = function0;
        this.third = mutableState;
        this.fourth = mutableState2;
    }

    /**
     * Puts the TopicViewType in fourth and the second Function1 in third, matching case 0, which
     * passes the slots to openTopic as (first, second, fourth, third, fifth).
     */
    public DeferredScreenCall2(GroupedTopics groupedTopics, Function1 function1, TopicViewType topicViewType, Function1 function12, Function0 function0) {
        this.switching_field = 0;
        this.first = groupedTopics;
        this.second = function1;
        this.fourth = topicViewType;
        this.third = function12;
        this.fifth = function0;
    }

    @Override
    public final Object invoke() {
        // The slots are copied into locals in reverse, so obj is fifth and obj5 is first; read the
        // casts below with that mapping.
        int i = this.switching_field;
        Object obj = this.fifth;
        Object obj2 = this.fourth;
        Object obj3 = this.third;
        Object obj4 = this.second;
        Object obj5 = this.first;
        switch (i) {
            case 0:
                return Kind11StreamScreenKt.openTopic((GroupedTopics) obj5, (Function1) obj4, (TopicViewType) obj2, (Function1) obj3, (Function0) obj);
            case 1:
                return ManagementUsersTiersScreenKt.submitTierChange((String) obj5, (Function3) obj4, (Function0) obj, (MutableState) obj3, (MutableState) obj2);
            case 2:
                return NwcSettingsSectionKt.connectWallet((NwcService) obj5, (MutableState) obj4, (MutableState) obj3, (MutableState) obj2, (MutableState) obj);
            case 3:
                // Slots four and five are cast to boxed Integer and Long, so null values pass the
                // cast and reach applyLists as null.
                return RelayManagementController.applyLists((RelayManagementController) obj5, (List) obj4, (List) obj3, (Integer) obj2, (Long) obj);
            case 4:
                return RelayProfileDashboardKt.joinGroup((RelayProfileViewModel) obj5, (Nip29Group) obj4, (MutableState) obj3, (SnapshotStateList) obj2, (MutableState) obj);
            case 5:
                return RelayProfileDashboardKt.openBookDetail((RelayProfileViewModel) obj5, (MutableState) obj4, (MutableState) obj3, (String) obj2, (DashboardScreen.BookDetail) obj);
            case 6:
                return RelayProfileDashboardKt.signWithAmber((AmberSignerManager) obj5, (CoroutineScope) obj4, (RelayProfileViewModel) obj3, (String) obj2, (AmberSigningHelper) obj);
            case 7:
                return RelayProfileDashboardKt.saveProfile((RelayProfileViewModel) obj5, (MutableState) obj4, (MutableState) obj3, (MutableState) obj2, (MutableState) obj);
            // Reached by 8 and by any selector outside 0 to 7.
            default:
                return ReplyCompositionDialogKt.sendReply((ThreadReplyUiState) obj5, (Function3) obj4, (SnapshotStateSet) obj3, (MutableState) obj2, (MutableState) obj);
        }
    }
}
