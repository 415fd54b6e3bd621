/*
 * Packages the arguments of a composable call so it can be replayed later with a fresh Composer.
 * invoke receives a Composer and an Integer, then forwards the five stored objects, changedFlags,
 * defaultFlags and those two values to the target picked by type. The object slots are untyped, so
 * each case casts them back in its own order, and which value sits in which slot depends on the
 * constructor used. The general constructor takes any type code, while the four typed constructors
 * fix type to 19, 4, 3 or 9 and place their arguments where those cases read them.
 */
package unnamed;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardElevation;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.MotionScheme;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.PopupPositionProvider;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.AmberSignerManager;
import tools.relay.relaytools.data.Article;
import tools.relay.relaytools.data.Book;
import tools.relay.relaytools.data.Kind1111Reply;
import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.data.RelayListEntry;
import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.data.SearchSweepStatus;
import tools.relay.relaytools.data.UserRelayList;
import tools.relay.relaytools.service.Nip51ListsService;
import tools.relay.relaytools.service.ProfileService;
import tools.relay.relaytools.service.RelayInfoService;
import tools.relay.relaytools.service.TrustedAssertionsService;
import tools.relay.relaytools.ui.ArticleDetailScreenKt;
import tools.relay.relaytools.ui.BooksStreamScreenKt;
import tools.relay.relaytools.ui.MediaComposeScreenKt;
import tools.relay.relaytools.ui.MyListsScreenKt;
import tools.relay.relaytools.ui.NoteDetailScreenKt;
import tools.relay.relaytools.ui.PublicationsStreamScreenKt;
import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.UserProfileDialogKt;
import tools.relay.relaytools.ui.UserRelayPreferencesScreenKt;
import tools.relay.relaytools.ui.components.InitialLoadingScreenKt;
import tools.relay.relaytools.ui.components.QuotedNoteCardKt;
import tools.relay.relaytools.ui.components.QuotedNoteFetchState;
import tools.relay.relaytools.ui.components.StreamLoadingStatus;
import tools.relay.relaytools.ui.management.RelayManagementController;
import tools.relay.relaytools.ui.management.TierEditorScreenKt;

public final class ScreenContentFunction2 implements Function2 {

    // Selects which composable is re-invoked on recomposition.
    public final int type;

    /**
     * Usually holds the leading value, such as a Book for type 2, a ColorScheme for 6 or a List
     * for 12 and 14. For type 3 it holds the Shape, because the Modifier sits in fifth.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    /**
     * In cases 9 and 19 this slot carries a UserRelayList or a RelayInfoService that the target
     * takes out of slot order.
     */
    public final Object fourth;
    /**
     * Holds the Modifier in every case except 2 and 10, where it is the second Function0 action,
     * and 6, where it is the content Function2.
     */
    public final Object fifth;

    /**
     * Forwarded unchanged to every target ahead of defaultFlags; the Integer given to invoke is a
     * separate trailing argument and does not replace it.
     */
    public final int changedFlags;

    /**
     * Forwarded unchanged in every case, right after changedFlags.
     */
    public final int defaultFlags;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        // There is no range check: type 19 and any unlisted value, negative or above 19, reach the
        // default branch and its AmberSignerManager layout.
        switch (this.type) {
            case 0: {
                // Cases 0, 1 and 12 share one layout: a leading value, three Function1 callbacks
                // in second to fourth, and the Modifier in fifth.
                Kind1111Reply kind1111Reply = (Kind1111Reply) this.first;
                Function1 firstCallback = (Function1) this.second;
                Function1 secondCallback = (Function1) this.third;
                Function1 thirdCallback = (Function1) this.fourth;
                Modifier modifier = (Modifier) this.fifth;
                return ArticleDetailScreenKt.replyItemRecompose(kind1111Reply, firstCallback, secondCallback, thirdCallback, modifier, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) flags).intValue());
            }
            case 1: {
                String text = (String) this.first;
                Function1 firstCallback = (Function1) this.second;
                Function1 secondCallback = (Function1) this.third;
                Function1 thirdCallback = (Function1) this.fourth;
                Modifier modifier = (Modifier) this.fifth;
                return ArticleDetailScreenKt.articleRepliesRecompose(text, firstCallback, secondCallback, thirdCallback, modifier, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) flags).intValue());
            }
            case 2: {
                // Cases 2 and 10 share a layout that has no Modifier: item, Function1 callback,
                // RelayImageSettings, then two Function0 actions in fourth and fifth.
                Book book = (Book) this.first;
                Function1 callback = (Function1) this.second;
                RelayImageSettings relayImageSettings = (RelayImageSettings) this.third;
                Function0 firstAction = (Function0) this.fourth;
                Function0 secondAction = (Function0) this.fifth;
                return BooksStreamScreenKt.bookCardRecompose(book, callback, relayImageSettings, firstAction, secondAction, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) flags).intValue());
            }
            case 3: {
                // The Modifier is stored in fifth but passed first, which is the layout the
                // Modifier-first constructor produces; shape, colors, elevation and content follow
                // from first to fourth.
                Modifier modifier = (Modifier) this.fifth;
                return CardKt.c(modifier, (Shape) this.first, (CardColors) this.second, (CardElevation) this.third, (Function3) this.fourth, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) flags).intValue());
            }
            case 4: {
                // Slots are passed in the order first, third, fifth, fourth, second. For example,
                // content, stored in second, goes last, matching how the PopupPositionProvider
                // constructor scatters its arguments.
                PopupPositionProvider popupPositionProvider = (PopupPositionProvider) this.first;
                Function0 action = (Function0) this.third;
                Modifier modifier = (Modifier) this.fifth;
                return ContextMenuUiKt.g(popupPositionProvider, action, modifier, (ContextMenuColors) this.fourth, (Function1) this.second, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) flags).intValue());
            }
            case 5: {
                String text = (String) this.first;
                // The three statuses are passed in slot order, so building the object with them
                // swapped compiles but hands each status to a different parameter.
                StreamLoadingStatus firstStatus = (StreamLoadingStatus) this.second;
                StreamLoadingStatus secondStatus = (StreamLoadingStatus) this.third;
                StreamLoadingStatus thirdStatus = (StreamLoadingStatus) this.fourth;
                Modifier modifier = (Modifier) this.fifth;
                return InitialLoadingScreenKt.initialLoadingScreenRecompose(text, firstStatus, secondStatus, thirdStatus, modifier, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) flags).intValue());
            }
            case 6: {
                ColorScheme colorScheme = (ColorScheme) this.first;
                MotionScheme motionScheme = (MotionScheme) this.second;
                Shapes shapes = (Shapes) this.third;
                Typography typography = (Typography) this.fourth;
                // Here fifth carries a Function2 content rather than a Modifier, and no Modifier
                // is passed.
                Function2 content = (Function2) this.fifth;
                return MaterialThemeKt.a(colorScheme, motionScheme, shapes, typography, content, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) flags).intValue());
            }
            case 7: {
                // Cases 7, 8 and 11 put a String first and a service or state object second, with
                // actions and the Modifier after them.
                String text = (String) this.first;
                RelayInfoService relayInfoService = (RelayInfoService) this.second;
                Function0 firstAction = (Function0) this.third;
                Function0 secondAction = (Function0) this.fourth;
                Modifier modifier = (Modifier) this.fifth;
                return MediaComposeScreenKt.mediaComposeScreenRecompose(text, relayInfoService, firstAction, secondAction, modifier, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) flags).intValue());
            }
            case 8: {
                String text = (String) this.first;
                Nip51ListsService nip51ListsService = (Nip51ListsService) this.second;
                ProfileService profileService = (ProfileService) this.third;
                Function0 action = (Function0) this.fourth;
                Modifier modifier = (Modifier) this.fifth;
                return MyListsScreenKt.myListsScreenRecompose(text, nip51ListsService, profileService, action, modifier, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) flags).intValue());
            }
            case 9: {
                RelayNote relayNote = (RelayNote) this.first;
                // UserRelayList is read from fourth but passed second, ahead of the callbacks held
                // in second and third; this is how the RelayNote constructor stores it.
                UserRelayList userRelayList = (UserRelayList) this.fourth;
                Function1 firstCallback = (Function1) this.second;
                Function1 secondCallback = (Function1) this.third;
                Modifier modifier = (Modifier) this.fifth;
                return NoteDetailScreenKt.noteDetailRecompose(relayNote, userRelayList, firstCallback, secondCallback, modifier, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) flags).intValue());
            }
            case 10: {
                Article article = (Article) this.first;
                Function1 callback = (Function1) this.second;
                RelayImageSettings relayImageSettings = (RelayImageSettings) this.third;
                Function0 firstAction = (Function0) this.fourth;
                Function0 secondAction = (Function0) this.fifth;
                return PublicationsStreamScreenKt.articleCardRecompose(article, callback, relayImageSettings, firstAction, secondAction, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) flags).intValue());
            }
            case 11: {
                String text = (String) this.first;
                QuotedNoteFetchState quotedNoteFetchState = (QuotedNoteFetchState) this.second;
                Function0 firstAction = (Function0) this.third;
                Function0 secondAction = (Function0) this.fourth;
                Modifier modifier = (Modifier) this.fifth;
                return QuotedNoteCardKt.quotedNoteCardRecompose(text, quotedNoteFetchState, firstAction, secondAction, modifier, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) flags).intValue());
            }
            case 12: {
                List list = (List) this.first;
                Function1 firstCallback = (Function1) this.second;
                Function1 secondCallback = (Function1) this.third;
                Function1 thirdCallback = (Function1) this.fourth;
                Modifier modifier = (Modifier) this.fifth;
                return RelaySettingsScreenKt.relayListRecompose(list, firstCallback, secondCallback, thirdCallback, modifier, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) flags).intValue());
            }
            case 13: {
                SearchSweepStatus searchSweepStatus = (SearchSweepStatus) this.first;
                // All three middle slots are Function0 actions, so their order alone decides which
                // parameter receives each action.
                Function0 firstAction = (Function0) this.second;
                Function0 secondAction = (Function0) this.third;
                Function0 thirdAction = (Function0) this.fourth;
                Modifier modifier = (Modifier) this.fifth;
                return SearchScreenKt.searchSweepStatusRecompose(searchSweepStatus, firstAction, secondAction, thirdAction, modifier, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) flags).intValue());
            }
            case 14: {
                List list = (List) this.first;
                // Two Function1 callbacks and one Function0 in fourth follow the leading List.
                Function1 firstCallback = (Function1) this.second;
                Function1 secondCallback = (Function1) this.third;
                Function0 action = (Function0) this.fourth;
                Modifier modifier = (Modifier) this.fifth;
                return SearchScreenKt.searchResultsRecompose(list, firstCallback, secondCallback, action, modifier, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) flags).intValue());
            }
            case 15: {
                RelayManagementController relayManagementController = (RelayManagementController) this.first;
                RelaySettings relaySettings = (RelaySettings) this.second;
                // The String sits in third, behind the controller and the RelaySettings.
                String text = (String) this.third;
                Function0 action = (Function0) this.fourth;
                Modifier modifier = (Modifier) this.fifth;
                return TierEditorScreenKt.tierEditorScreenRecompose(relayManagementController, relaySettings, text, action, modifier, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) flags).intValue());
            }
            case 16: {
                // Three Strings fill first, third and fourth around the TrustedAssertionsService
                // in second, and they are passed in that order.
                String firstText = (String) this.first;
                TrustedAssertionsService trustedAssertionsService = (TrustedAssertionsService) this.second;
                String secondText = (String) this.third;
                String thirdText = (String) this.fourth;
                Modifier modifier = (Modifier) this.fifth;
                return UserProfileDialogKt.trustedAssertionsRecompose(firstText, trustedAssertionsService, secondText, thirdText, modifier, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) flags).intValue());
            }
            case 17: {
                // Strings and services alternate: text in first and third, Nip51ListsService in
                // second, ProfileService in fourth.
                String firstText = (String) this.first;
                Nip51ListsService nip51ListsService = (Nip51ListsService) this.second;
                String secondText = (String) this.third;
                ProfileService profileService = (ProfileService) this.fourth;
                Modifier modifier = (Modifier) this.fifth;
                return UserProfileDialogKt.userListsRecompose(firstText, nip51ListsService, secondText, profileService, modifier, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) flags).intValue());
            }
            case 18: {
                RelayListEntry relayListEntry = (RelayListEntry) this.first;
                Function1 firstCallback = (Function1) this.second;
                Function1 secondCallback = (Function1) this.third;
                Function0 action = (Function0) this.fourth;
                Modifier modifier = (Modifier) this.fifth;
                return UserRelayPreferencesScreenKt.relayListEntryRecompose(relayListEntry, firstCallback, secondCallback, action, modifier, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) flags).intValue());
            }
            default: {
                // Reached for type 19 and any unlisted code. RelayInfoService from fourth is
                // passed after the Modifier from fifth, the order the AmberSignerManager
                // constructor sets up.
                AmberSignerManager amberSignerManager = (AmberSignerManager) this.first;
                ProfileService profileService = (ProfileService) this.second;
                Function0 action = (Function0) this.third;
                Modifier modifier = (Modifier) this.fifth;
                RelayInfoService relayInfoService = (RelayInfoService) this.fourth;
                return UserRelayPreferencesScreenKt.userRelayPreferencesScreenRecompose(amberSignerManager, profileService, action, modifier, relayInfoService, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) flags).intValue());
            }
        }
    }

    /**
     * Stores the slots in order with no check that type matches their classes, so a mismatch
     * surfaces only as a ClassCastException when invoke runs, and null values pass every cast. For
     * example, (text, s1, s2, s3, modifier, 7, 0, 5) makes invoke(composer, 1) call
     * initialLoadingScreenRecompose(text, s1, s2, s3, modifier, 7, 0, composer, 1).
     */
    public ScreenContentFunction2(Object first, Object second, Object third, Object fourth, Object fifth, int changedFlags, int defaultFlags, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Fixes type 19, which is served by the default branch. modifier arrives before
     * relayInfoService, but modifier is kept in fifth and relayInfoService in fourth.
     */
    public ScreenContentFunction2(AmberSignerManager amberSignerManager, ProfileService profileService, Function0 action, Modifier modifier, RelayInfoService relayInfoService, int changedFlags, int defaultFlags) {
        this.type = 19;
        this.first = amberSignerManager;
        this.second = profileService;
        this.third = action;
        this.fifth = modifier;
        this.fourth = relayInfoService;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Fixes type 4, putting action in third, modifier in fifth, colors in fourth and content in
     * second, so case 4 can rebuild the original parameter order.
     */
    public ScreenContentFunction2(PopupPositionProvider popupPositionProvider, Function0 action, Modifier modifier, ContextMenuColors colors, Function1 content, int changedFlags, int defaultFlags) {
        this.type = 4;
        this.first = popupPositionProvider;
        this.third = action;
        this.fifth = modifier;
        this.fourth = colors;
        this.second = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Fixes type 3; the Modifier, though the first parameter, is kept in fifth, while shape,
     * colors, elevation and content fill first to fourth.
     */
    public ScreenContentFunction2(Modifier modifier, Shape shape, CardColors colors, CardElevation elevation, Function3 content, int changedFlags, int defaultFlags) {
        this.type = 3;
        this.fifth = modifier;
        this.first = shape;
        this.second = colors;
        this.third = elevation;
        this.fourth = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Fixes type 9; userRelayList, the second parameter, is kept in fourth, so the two callbacks
     * move into second and third.
     */
    public ScreenContentFunction2(RelayNote relayNote, UserRelayList userRelayList, Function1 firstCallback, Function1 secondCallback, Modifier modifier, int changedFlags, int defaultFlags) {
        this.type = 9;
        this.first = relayNote;
        this.fourth = userRelayList;
        this.second = firstCallback;
        this.third = secondCallback;
        this.fifth = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
