/*
 * Packs the captured arguments of one of nineteen composable calls into three generic slots plus
 * an int, so a single Function2 class can stand in for each of them. invoke reads the slots back
 * with the casts its kind requires. It then passes them, together with the Composer and flags it
 * receives, to the matching static function and returns that function's Unit. Which argument sits
 * in which slot differs by kind, so the constructor a caller uses and the casts in invoke must
 * agree for each kind.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.AmberSignerManager;
import tools.relay.relaytools.AmberState;
import tools.relay.relaytools.data.FavoriteChat;
import tools.relay.relaytools.data.RelayInformation;
import tools.relay.relaytools.data.ResultFilter;
import tools.relay.relaytools.service.ProfileService;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.UserProfileDialogKt;
import tools.relay.relaytools.ui.components.AmberConnectDialogKt;
import tools.relay.relaytools.ui.components.AmberSignerCardKt;
import tools.relay.relaytools.ui.components.VideoPlayerKt;
import tools.relay.relaytools.ui.components.text.ClickableTextKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;
import tools.relay.relaytools.ui.management.ManagementRelaySettingsScreenKt;
import tools.relay.relaytools.ui.management.ManagementSpiderScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;
import tools.relay.relaytools.ui.management.RelayManagementHubScreenKt;
import tools.relay.relaytools.ui.onboarding.OnboardingPagesKt;
import tools.relay.relaytools.utils.ImageMeta;

public final class ComposeLambdaDispatcher implements Function2 {
    // selects which composable is restarted in invoke
    public final int kind;

    /**
     * First captured argument, whose type depends on kind: an AmberSignerManager for kinds 0 and
     * 1, a RelayManagementController for 9 and 10, and a String for 3, 12, 17 and the default
     * branch.
     */
    public final Object filter;
    /**
     * Second captured argument, read as a Function1 callback for several kinds (0, 1, 3, 7, 16,
     * 17), a String for 10 and 14, and left uncast for kind 4.
     */
    public final Object query;
    /**
     * Third captured argument, often a Function0 callback; kind 16 expects an Object[] here and
     * kind 15 a PaddingValues.
     */
    public final Object state;
    /**
     * Forwarded unchanged as an int argument to the target function. It comes just before the
     * Composer for every kind except 14, where it is passed first.
     */
    public final int changed;

    /**
     * Stores the three slots in the same order as the parameters; nothing is cast or checked until
     * invoke.
     */
    public ComposeLambdaDispatcher(Object filter, Object query, Object state, int changed, int kind) {
        this.kind = kind;
        this.filter = filter;
        this.query = query;
        this.state = state;
        this.changed = changed;
    }

    /**
     * Stores the same fields as the first constructor, but state comes before query in the
     * parameter list and query is typed as a kotlin Function. A caller must follow this parameter
     * order, otherwise the slots are swapped and the casts in invoke fail.
     */
    public ComposeLambdaDispatcher(Object filter, Object state, Function query, int changed, int kind) {
        this.kind = kind;
        this.filter = filter;
        this.state = state;
        this.query = query;
        this.changed = changed;
    }

    /**
     * Fixes kind at 14 and takes changed first, the same position resultFilterChip receives it in,
     * so its other arguments arrive already typed.
     */
    public ComposeLambdaDispatcher(int changed, ResultFilter resultFilter, String searchQuery, MutableState state) {
        this.kind = 14;
        this.changed = changed;
        this.filter = resultFilter;
        this.query = searchQuery;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // The (int) cast on changedFlags is a cast to Integer followed by unboxing. A null or
        // non-Integer second argument therefore throws before any composable is called.
        switch (this.kind) {
            case 0:
                final Unit unit = AmberConnectDialogKt.recomposeAmberConnectDialog((AmberSignerManager) filter, (Function1) query, (Function0) state,
                        this.changed, (Composer) composer, (int) changedFlags);
                return unit;
            // Kinds 1, 3, 7, 11 and 17 pass state ahead of query, the reverse of the slot order
            // used by kind 0.
            case 1:
                final Unit unit1 = AmberSignerCardKt.recomposeAmberSignerCard((AmberSignerManager) filter, (ProfileService) state,
                        (Function1) query, this.changed, (Composer) composer, (int) changedFlags);
                return unit1;

            case 2:
                final Unit unit2 = AndroidSelectionHandles_androidKt.c((OffsetProvider) filter, (Alignment) query, (Function2) state,
                        this.changed, (Composer) composer, (int) changedFlags);
                return unit2;
            case 3:
                final Unit unit3 = ClickableTextKt.clickableImage((String) filter, (ImageMeta) state, (Function1) query,
                        this.changed, (Composer) composer, (int) changedFlags);
                return unit3;
            case 4:
                // Kind 4 is the only branch that passes query and state on as plain Objects,
                // leaving any type check to the receiving function.
                final Unit unit4 = ComposableLambdaImpl.c((ComposableLambdaImpl) filter, query, state, this.changed, (Composer) composer, (int) changedFlags);
                return unit4;
            case 5:
                final Unit unit5 = CoreTextFieldKt.n((Modifier) filter, (TextFieldSelectionManager) query, (Function2) state,
                        this.changed, (Composer) composer, (int) changedFlags);
                return unit5;
            case 6:
                final Unit unit6 = DefaultTextContextMenuDropdownProvider_androidKt.d((TextContextMenuSession) filter, (TextContextMenuDataProvider) query, (Function0) state,
                        this.changed, (Composer) composer, (int) changedFlags);
                return unit6;
            case 7:
                final Unit unit7 = LifecycleEffectKt.a((LifecycleOwner) filter, (LifecycleStartStopEffectScope) state,
                        (Function1) query, this.changed, (Composer) composer, (int) changedFlags);
                return unit7;
            case 8:
                // Here the Function3 is read from query and the Function0 from state, so this kind
                // depends on the second constructor's parameter order.
                final Unit unit8 = ManagementCommonKt.cellContent((RelayManagementController.Cell) filter, (Function0) state, (Function3) query,
                        this.changed, (Composer) composer, (int) changedFlags);
                return unit8;
            case 9:
                final Unit unit9 = ManagementRelaySettingsScreenKt.identityFieldsUpdate((RelayManagementController) filter, (RelaySettings) query, (RelayInformation) state,
                        this.changed, (Composer) composer, (int) changedFlags);
                return unit9;
            case 10:
                final Unit unit10 = ManagementSpiderScreenKt.updateSpiderAuthBlock((RelayManagementController) filter, (String) query, (String) state,
                        this.changed, (Composer) composer, (int) changedFlags);
                return unit10;
            case 11:
                final Unit unit11 = OnboardingPagesKt.amberPageRecompose((AmberState) filter, (Function0) state, (Function0) query,
                        this.changed, (Composer) composer, (int) changedFlags);
                return unit11;
            case 12:
                final Unit unit12 = RelayManagementHubScreenKt.updateHubHeaderCard((String) filter, (RelayInformation) query, (RelaySettings) state,
                        this.changed, (Composer) composer, (int) changedFlags);
                return unit12;
            case 13:
                final Unit unit13 = RelaySelectionScreenKt.chatRowContent((RowScope) filter, (FavoriteChat) query, (Function2) state,
                        this.changed, (Composer) composer, (int) changedFlags);
                return unit13;
            case 14:
                // Unlike every other branch, changed leads the argument list here, matching the
                // dedicated constructor for this kind.
                final Unit unit14 = SearchScreenKt.resultFilterChip(this.changed, (ResultFilter) filter, (String) query, (MutableState) state, (Composer) composer, (int) changedFlags);
                return unit14;
            case 15:
                final Unit unit15 = SegmentedButtonKt.e((Function2) filter, (Function2) query, (PaddingValues) state,
                        this.changed, (Composer) composer, (int) changedFlags);
                return unit15;
            case 16:
                // Expects state to hold an Object[] array and query a Function1; anything else
                // fails at the cast.
                final Unit unit16 = TextLinkScope.h((TextLinkScope) filter, (Object[]) state, (Function1) query, this.changed, (Composer) composer, (int) changedFlags);
                return unit16;
            case 17:
                final Unit unit17 = UserProfileDialogKt.banUserConfirmDialog((String) filter, (Function0) state, (Function1) query,
                        this.changed, (Composer) composer, (int) changedFlags);
                return unit17;

            // Covers kind 18 and any value outside 0 to 17. An unexpected kind therefore ends up
            // here and fails only if its slot types do not fit the casts.
            default:
                final Unit unit18 = VideoPlayerKt.videoPlayerDialogUpdate((String) filter, (String) query, (Function0) state,
                        this.changed, (Composer) composer, (int) changedFlags);
                return unit18;
        }
    }
}
