/*
 * Stores the arguments for one of eight composable screen sections and replays them when invoked
 * with a Composer and boxed int flags. Each of the eight constructors fixes the selector to its
 * own value, 0 through 7, and scatters its thirteen objects over generic slots in its own pattern.
 * The matching branch of invoke reads the slots back in that same pattern. As a result, the target
 * function receives the objects in constructor parameter order, followed by three stored ints, the
 * Composer and the unboxed flags. Changing a constructor's slot assignments requires the same
 * change in its branch, or the casts fail at invoke time.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.AmberSignerManager;
import tools.relay.relaytools.AmberSigningHelper;
import tools.relay.relaytools.data.Kind11Note;
import tools.relay.relaytools.data.Nip29Group;
import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.data.ThreadedReply;
import tools.relay.relaytools.data.UserRelayList;
import tools.relay.relaytools.service.Nip51ListsService;
import tools.relay.relaytools.service.ProfileService;
import tools.relay.relaytools.service.RelayInfoService;
import tools.relay.relaytools.ui.GroupInfoSheetKt;
import tools.relay.relaytools.ui.ModerationUiState;
import tools.relay.relaytools.ui.NotificationsStreamScreenKt;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileUiState;
import tools.relay.relaytools.ui.RelayProfileViewModel;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.ThreadDetailScreenKt;
import tools.relay.relaytools.ui.components.RelayAdminActionsKt;
import tools.relay.relaytools.ui.components.RelayAdminController;
import tools.relay.relaytools.ui.components.TabbedNotesViewKt;
import tools.relay.relaytools.ui.components.TabbedTopicsViewKt;

/**
 * Each instance serves exactly one target. Which one is decided by the constructor overload the
 * call site selects through its static parameter types, not by an explicit selector argument.
 */
public final class ScreenContentLambda4 implements Function2 {
    /**
     * Set only by the constructors, to a value from 0 to 7, and never changed afterwards. The
     * default branch of invoke is therefore reached only with 7.
     */
    public final int kind;
    /**
     * Thirteen generic slots whose numbers do not follow argument positions. For example, the kind
     * 5 constructor puts its first argument in the fifth slot and its second in the first.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    public final Object eighth;
    public final Object ninth;
    public final Object tenth;
    /**
     * The only slot typed Function1. Every constructor fills it from a Function1 parameter, and
     * every branch passes it on without a cast.
     */
    public final Function1 eleventh;
    public final Object twelfth;
    public final Object thirteenth;
    /**
     * Three ints stored verbatim from the last three constructor arguments. They are passed in the
     * same order to every target, after the thirteen objects.
     */
    public final int changed;
    public final int changed2;
    public final int changed3;

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (this.kind) {
            // Kind 0, built by the Nip29Group constructor. The slots are read as first, second,
            // eleventh, fifth, sixth, twelfth, third, seventh, thirteenth, fourth, eighth, ninth,
            // tenth, which is exactly the order that constructor wrote them.
            case 0: {
                Nip29Group group = (Nip29Group) this.first;
                ModerationUiState moderationState = (ModerationUiState) this.second;
                List joinRequests = (List) this.fifth;
                List refs = (List) this.sixth;
                Function1 onGrantMembership = (Function1) this.twelfth;
                Function1 onRevokeMembership = (Function1) this.third;
                Function0 onApproveJoinRequest = (Function0) this.seventh;
                Function2 onRejectJoinRequest = (Function2) this.thirteenth;
                Function1 onGrantAdmin = (Function1) this.fourth;
                Function0 onRevokeAdmin = (Function0) this.eighth;
                Function0 onSelectMember = (Function0) this.ninth;
                Function0 onClose = (Function0) this.tenth;
                // The flags are unboxed only after all slot casts, so a wrongly typed slot fails
                // before the flags are touched.
                int changedValue = ((Integer) flags).intValue();
                // The stored Function1 goes third, after the group and the moderation state,
                // because that is where the constructor received it.
                return GroupInfoSheetKt.y(group, moderationState, this.eleventh, joinRequests, refs, onGrantMembership, onRevokeMembership, onApproveJoinRequest, onRejectJoinRequest, onGrantAdmin, onRevokeAdmin, onSelectMember, onClose, this.changed, this.changed2, this.changed3, (Composer) composer, changedValue);
            }
            // Kind 1. The fourth and fifth slots hold the ui state and list state, while the third
            // slot holds a Function1 that is passed ninth. Reading order is first, second, fourth,
            // fifth, seventh, eleventh, twelfth, sixth, third, eighth, ninth, tenth, thirteenth.
            case 1: {
                String relayUrl = (String) this.first;
                RelayProfileViewModel viewModel = (RelayProfileViewModel) this.second;
                RelayProfileUiState uiState = (RelayProfileUiState) this.fourth;
                LazyListState listState = (LazyListState) this.fifth;
                Function0 onNavigateToGroups = (Function0) this.seventh;
                Function1 onNavigateProfile = (Function1) this.twelfth;
                Nip51ListsService settingsSaver = (Nip51ListsService) this.sixth;
                Function1 subscriptionController = (Function1) this.third;
                Function3 onSettingsSave = (Function3) this.eighth;
                String loadGroupsFromList = (String) this.ninth;
                Map loadedGroups = (Map) this.tenth;
                Modifier scope = (Modifier) this.thirteenth;
                int changedValue = ((Integer) flags).intValue();
                return NotificationsStreamScreenKt.o(relayUrl, viewModel, uiState, listState, onNavigateToGroups, this.eleventh, onNavigateProfile, settingsSaver, subscriptionController, onSettingsSave, loadGroupsFromList, loadedGroups, scope, this.changed, this.changed2, this.changed3, (Composer) composer, changedValue);
            }
            // Kind 2 is the one layout where slots follow argument order directly: first to tenth,
            // then eleventh, twelfth and thirteenth. The Integer and Long stay boxed, so null
            // values pass through unchanged.
            case 2: {
                String screen = (String) this.first;
                String title = (String) this.second;
                String relayUrl = (String) this.third;
                String subtitle = (String) this.fourth;
                String detail = (String) this.fifth;
                RelayAdminController adminController = (RelayAdminController) this.sixth;
                Integer count = (Integer) this.seventh;
                Long timestamp = (Long) this.eighth;
                String message = (String) this.ninth;
                UserRelayList userRelayList = (UserRelayList) this.tenth;
                Function1 onComplete = (Function1) this.twelfth;
                Modifier modifier = (Modifier) this.thirteenth;
                int changedValue = ((Integer) flags).intValue();
                return RelayAdminActionsKt.q(screen, title, relayUrl, subtitle, detail, adminController, count, timestamp, message, userRelayList, this.eleventh, onComplete, modifier, this.changed, this.changed2, this.changed3, (Composer) composer, changedValue);
            }
            // Kind 3. The third constructor argument sits in the twelfth slot and is passed third,
            // while the fourth to sixth slots carry the tenth to twelfth arguments.
            case 3: {
                String peerPubkeyHex = (String) this.first;
                RelayProfileViewModel peerInfo = (RelayProfileViewModel) this.second;
                RelayProfileUiState canAccess = (RelayProfileUiState) this.twelfth;
                AmberSignerManager onNavigateToChat = (AmberSignerManager) this.third;
                Function0 onMessage = (Function0) this.seventh;
                Function0 onShare = (Function0) this.eighth;
                Function0 onTime = (Function0) this.ninth;
                Function0 onName = (Function0) this.tenth;
                Function0 onChange = (Function0) this.fourth;
                Function0 pathSegment = (Function0) this.fifth;
                Function0 publicKey = (Function0) this.sixth;
                Modifier context = (Modifier) this.thirteenth;
                int changedValue = ((Integer) flags).intValue();
                return RelayProfileDashboardKt.o(peerPubkeyHex, peerInfo, canAccess, onNavigateToChat, this.eleventh, onMessage, onShare, onTime, onName, onChange, pathSegment, publicKey, context, this.changed, this.changed2, this.changed3, (Composer) composer, changedValue);
            }
            // Kind 4, from the first constructor in the class. The Function1 callback is the
            // second argument and a Function0 the third. The target therefore receives first,
            // eleventh, seventh, then second through sixth, eighth through tenth, twelfth and
            // thirteenth.
            case 4: {
                String initialQuery = (String) this.first;
                Function1 onSelected = this.eleventh;
                Function0 onNext = (Function0) this.seventh;
                Modifier myRelays = (Modifier) this.second;
                String amberManager = (String) this.third;
                Nip51ListsService onNavigateToSettings = (Nip51ListsService) this.fourth;
                String key = (String) this.fifth;
                String secondKey = (String) this.sixth;
                ProfileService profileService = (ProfileService) this.eighth;
                AmberSignerManager signerManager = (AmberSignerManager) this.ninth;
                AmberSigningHelper signingHelper = (AmberSigningHelper) this.tenth;
                Function1 followList = (Function1) this.twelfth;
                RelayInfoService launcher = (RelayInfoService) this.thirteenth;
                int changedValue = ((Integer) flags).intValue();
                // The services are passed as typed objects after their casts. A value of the wrong
                // class in, say, the ninth slot fails here with ClassCastException rather than
                // inside the target.
                return RelaySelectionScreenKt.l0(initialQuery, onSelected, onNext, myRelays, amberManager, onNavigateToSettings, key, secondKey, profileService, signerManager, signingHelper, followList, launcher, this.changed, this.changed2, this.changed3, (Composer) composer, changedValue);
            }
            // Kind 5 starts with the fifth slot. The constructor stored its List argument there
            // and its RelayNote in the first slot, so the list is passed first and the note
            // second.
            case 5: {
                List notes = (List) this.fifth;
                RelayNote onReply = (RelayNote) this.first;
                Function1 onRepost = this.eleventh;
                Function1 onReact = (Function1) this.twelfth;
                RelayImageSettings onZap = (RelayImageSettings) this.second;
                Function1 imageSettings = (Function1) this.third;
                Function1 onReport = (Function1) this.fourth;
                Function1 onUsernameClick = (Function1) this.sixth;
                Function1 onNavigateToGroup = (Function1) this.seventh;
                Function1 onRelayClick = (Function1) this.eighth;
                RelayInfoService onLink = (RelayInfoService) this.ninth;
                Function1 onHashtagClick = (Function1) this.tenth;
                Modifier modifier = (Modifier) this.thirteenth;
                int changedValue = ((Integer) flags).intValue();
                return TabbedNotesViewKt.j0(notes, onReply, onRepost, onReact, onZap, imageSettings, onReport, onUsernameClick, onNavigateToGroup, onRelayClick, onLink, onHashtagClick, modifier, this.changed, this.changed2, this.changed3, (Composer) composer, changedValue);
            }
            // Kind 6. The State in the fifth slot is passed fourth, and the Function0 in the
            // seventh slot is passed seventh, following the Kind11Note constructor's order.
            case 6: {
                Kind11Note topic = (Kind11Note) this.first;
                Function1 onReply = this.eleventh;
                Map onRepost = (Map) this.second;
                State onReact = (State) this.fifth;
                RelayImageSettings onZap = (RelayImageSettings) this.sixth;
                Function1 imageSettings = (Function1) this.twelfth;
                Function0 onReport = (Function0) this.seventh;
                Function1 onUsernameClick = (Function1) this.third;
                Function1 onNavigateToGroup = (Function1) this.fourth;
                Function1 onRelayClick = (Function1) this.eighth;
                Function1 onLink = (Function1) this.ninth;
                Function1 onHashtagClick = (Function1) this.tenth;
                Modifier modifier = (Modifier) this.thirteenth;
                int changedValue = ((Integer) flags).intValue();
                return TabbedTopicsViewKt.x(topic, onReply, onRepost, onReact, onZap, imageSettings, onReport, onUsernameClick, onNavigateToGroup, onRelayClick, onLink, onHashtagClick, modifier, this.changed, this.changed2, this.changed3, (Composer) composer, changedValue);
            }
            // Handles kind 7 from the ThreadedReply constructor, the only value left after 0 to 6.
            // The String in the tenth slot is passed twelfth, just before the Modifier.
            default: {
                ThreadedReply threadedReply = (ThreadedReply) this.first;
                Map eventDecryptions = (Map) this.second;
                RelayImageSettings imageSettings = (RelayImageSettings) this.fifth;
                Function1 onReply = (Function1) this.twelfth;
                Function1 onRepost = (Function1) this.third;
                Function1 onReact = (Function1) this.fourth;
                Function1 onZap = (Function1) this.sixth;
                Function1 onReport = (Function1) this.seventh;
                Function1 onUsernameClick = (Function1) this.eighth;
                Function1 onNavigateToGroup = (Function1) this.ninth;
                String parentId = (String) this.tenth;
                Modifier modifier = (Modifier) this.thirteenth;
                int changedValue = ((Integer) flags).intValue();
                return ThreadDetailScreenKt.w(threadedReply, eventDecryptions, this.eleventh, imageSettings, onReply, onRepost, onReact, onZap, onReport, onUsernameClick, onNavigateToGroup, parentId, modifier, this.changed, this.changed2, this.changed3, (Composer) composer, changedValue);
            }
        }
    }

    /**
     * Selects kind 4. The slot order is first, eleventh, seventh, second, third, fourth, fifth,
     * sixth, eighth, ninth, tenth, twelfth, thirteenth, and branch 4 must read them in this order.
     */
    public ScreenContentLambda4(String title, Function1 onBack, Function0 onNext, Modifier modifier, String content, Nip51ListsService pubkeyHex, String emojiPack, String tags, ProfileService context, AmberSignerManager payload, AmberSigningHelper event, Function1 recipientPubkey, RelayInfoService groupEventBuilder, int changed, int changed2, int changed3) {
        this.kind = 4;
        this.first = title;
        this.eleventh = onBack;
        this.seventh = onNext;
        this.second = modifier;
        this.third = content;
        this.fourth = pubkeyHex;
        this.fifth = emojiPack;
        this.sixth = tags;
        this.eighth = context;
        this.ninth = payload;
        this.tenth = event;
        this.twelfth = recipientPubkey;
        this.thirteenth = groupEventBuilder;
        this.changed = changed;
        this.changed2 = changed2;
        this.changed3 = changed3;
    }

    /**
     * Selects kind 0 and stores the Function2 argument in the thirteenth slot; no other
     * constructor stores a Function2. Branch 0 casts it back from there.
     */
    public ScreenContentLambda4(Nip29Group group, ModerationUiState moderationState, Function1 onDismiss, List joinRequests, List refs, Function1 onGrantMembership, Function1 onRevokeMembership, Function0 onApproveJoinRequest, Function2 onRejectJoinRequest, Function1 onGrantAdmin, Function0 onRevokeAdmin, Function0 onSelectMember, Function0 onClose, int changed, int changed2, int changed3) {
        this.kind = 0;
        this.first = group;
        this.second = moderationState;
        this.eleventh = onDismiss;
        this.fifth = joinRequests;
        this.sixth = refs;
        this.twelfth = onGrantMembership;
        this.third = onRevokeMembership;
        this.seventh = onApproveJoinRequest;
        this.thirteenth = onRejectJoinRequest;
        this.fourth = onGrantAdmin;
        this.eighth = onRevokeAdmin;
        this.ninth = onSelectMember;
        this.tenth = onClose;
        this.changed = changed;
        this.changed2 = changed2;
        this.changed3 = changed3;
    }

    /**
     * Selects kind 7. The String and Modifier arguments go to the tenth and thirteenth slots,
     * which the default branch reads as its last two objects.
     */
    public ScreenContentLambda4(ThreadedReply reply, Map eventDecryptions, Function1 onBack, RelayImageSettings imageSettings, Function1 onReply, Function1 onRepost, Function1 onReact, Function1 onZap, Function1 onReport, Function1 onUsernameClick, Function1 onNavigateToGroup, String onNavigateToComposeNote, Modifier onNavigateProfile, int changed, int changed2, int changed3) {
        this.kind = 7;
        this.first = reply;
        this.second = eventDecryptions;
        this.eleventh = onBack;
        this.fifth = imageSettings;
        this.twelfth = onReply;
        this.third = onRepost;
        this.fourth = onReact;
        this.sixth = onZap;
        this.seventh = onReport;
        this.eighth = onUsernameClick;
        this.ninth = onNavigateToGroup;
        this.tenth = onNavigateToComposeNote;
        this.thirteenth = onNavigateProfile;
        this.changed = changed;
        this.changed2 = changed2;
        this.changed3 = changed3;
    }

    /**
     * Selects kind 6. It is told apart from the kind 7 constructor by its first parameter type,
     * Kind11Note rather than ThreadedReply, and by its State and Function0 parameters.
     */
    public ScreenContentLambda4(Kind11Note topic, Function1 onBack, Map eventDecryptions, State displayState, RelayImageSettings imageSettings, Function1 onReply, Function0 onRepost, Function1 onReact, Function1 onZap, Function1 onReport, Function1 onUsernameClick, Function1 onNavigateToGroup, Modifier onRelayClick, int changed, int changed2, int changed3) {
        this.kind = 6;
        this.first = topic;
        this.eleventh = onBack;
        this.second = eventDecryptions;
        this.fifth = displayState;
        this.sixth = imageSettings;
        this.twelfth = onReply;
        this.seventh = onRepost;
        this.third = onReact;
        this.fourth = onZap;
        this.eighth = onReport;
        this.ninth = onUsernameClick;
        this.tenth = onNavigateToGroup;
        this.thirteenth = onRelayClick;
        this.changed = changed;
        this.changed2 = changed2;
        this.changed3 = changed3;
    }

    /**
     * Selects kind 1. It shares its first three parameter types with the kind 3 constructor and
     * differs from it by the LazyListState in fourth position.
     */
    public ScreenContentLambda4(String relayUrl, RelayProfileViewModel viewModel, RelayProfileUiState uiState, LazyListState listState, Function0 onNavigateToGroups, Function1 onNavigateToChats, Function1 onNavigateProfile, Nip51ListsService settingsSaver, Function1 subscriptionController, Function3 onSettingsSave, String loadGroupsFromList, Map loadedGroups, Modifier scope, int changed, int changed2, int changed3) {
        this.kind = 1;
        this.first = relayUrl;
        this.second = viewModel;
        this.fourth = uiState;
        this.fifth = listState;
        this.seventh = onNavigateToGroups;
        this.eleventh = onNavigateToChats;
        this.twelfth = onNavigateProfile;
        this.sixth = settingsSaver;
        this.third = subscriptionController;
        this.eighth = onSettingsSave;
        this.ninth = loadGroupsFromList;
        this.tenth = loadedGroups;
        this.thirteenth = scope;
        this.changed = changed;
        this.changed2 = changed2;
        this.changed3 = changed3;
    }

    /**
     * Selects kind 5, the only constructor that does not write its first argument to the first
     * slot.
     */
    public ScreenContentLambda4(List replies, RelayNote onReply, Function1 reposts, Function1 reactions, RelayImageSettings imageSettings, Function1 onUsernameClick, Function1 onRepost, Function1 onZap, Function1 onReport, Function1 onPollVote, RelayInfoService onGroupClick, Function1 onPrivateChat, Modifier onRelayClick, int changed, int changed2, int changed3) {
        this.kind = 5;
        this.fifth = replies;
        this.first = onReply;
        this.eleventh = reposts;
        this.twelfth = reactions;
        this.second = imageSettings;
        this.third = onUsernameClick;
        this.fourth = onRepost;
        this.sixth = onZap;
        this.seventh = onReport;
        this.eighth = onPollVote;
        this.ninth = onGroupClick;
        this.tenth = onPrivateChat;
        this.thirteenth = onRelayClick;
        this.changed = changed;
        this.changed2 = changed2;
        this.changed3 = changed3;
    }

    /**
     * Selects kind 2 and writes each argument to the slot of the same ordinal, with the Function1
     * in eleventh place and the Modifier in thirteenth.
     */
    public ScreenContentLambda4(String screen, String title, String relayUrl, String subtitle, String detail, RelayAdminController adminController, Integer count, Long timestamp, String message, UserRelayList userRelayList, Function1 onAction, Function1 onComplete, Modifier modifier, int changed, int changed2, int changed3) {
        this.kind = 2;
        this.first = screen;
        this.second = title;
        this.third = relayUrl;
        this.fourth = subtitle;
        this.fifth = detail;
        this.sixth = adminController;
        this.seventh = count;
        this.eighth = timestamp;
        this.ninth = message;
        this.tenth = userRelayList;
        this.eleventh = onAction;
        this.twelfth = onComplete;
        this.thirteenth = modifier;
        this.changed = changed;
        this.changed2 = changed2;
        this.changed3 = changed3;
    }

    /**
     * Selects kind 3. Its Function1 is the fifth argument and lands in the eleventh slot, while
     * its RelayProfileUiState lands in the twelfth.
     */
    public ScreenContentLambda4(String peerPubkeyHex, RelayProfileViewModel peerInfo, RelayProfileUiState canAccess, AmberSignerManager onNavigateToChat, Function1 onZap, Function0 onMessage, Function0 onShare, Function0 onTime, Function0 onName, Function0 onChange, Function0 pathSegment, Function0 publicKey, Modifier context, int changed, int changed2, int changed3) {
        this.kind = 3;
        this.first = peerPubkeyHex;
        this.second = peerInfo;
        this.twelfth = canAccess;
        this.third = onNavigateToChat;
        this.eleventh = onZap;
        this.seventh = onMessage;
        this.eighth = onShare;
        this.ninth = onTime;
        this.tenth = onName;
        this.fourth = onChange;
        this.fifth = pathSegment;
        this.sixth = publicKey;
        this.thirteenth = context;
        this.changed = changed;
        this.changed2 = changed2;
        this.changed3 = changed3;
    }
}
