/*
 * Packs the arguments of one of fifteen composable calls so the call can run later, when Compose
 * invokes this object with a Composer and an Integer. A constructor fills four object slots and
 * two ints. The variant, either passed by the caller or fixed by a typed constructor, selects
 * which target invoke calls and how the slots are cast and ordered. The slot order in each
 * constructor must match the cast order in the matching case, because a slot of the wrong type
 * only fails with ClassCastException when invoke runs.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasurePolicy;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;
import androidx.compose.material3.AlertDialogKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.window.DialogProperties;
import androidx.compose.ui.window.PopupPositionProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.AmberSignerManager;
import tools.relay.relaytools.AmberSigningHelper;
import tools.relay.relaytools.MainActivityKt;
import tools.relay.relaytools.data.ResultFilter;
import tools.relay.relaytools.service.RelayInfoService;
import tools.relay.relaytools.ui.ArticleDetailScreenKt;
import tools.relay.relaytools.ui.PublicationsStreamScreenKt;
import tools.relay.relaytools.ui.PublicationsTab;
import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.components.CommonComponentsKt;
import tools.relay.relaytools.ui.components.EventIdentifiersCardKt;
import tools.relay.relaytools.ui.components.QrCodeScannerKt;
import tools.relay.relaytools.ui.components.RelaySyncIndicatorKt;
import tools.relay.relaytools.ui.components.RelaySyncStatus;
import tools.relay.relaytools.ui.management.ManagementCommonKt;
import tools.relay.relaytools.ui.onboarding.OnboardingPagesKt;

public final class ComposableArgsLambda implements Function2 {
    /**
     * Its position in the target call varies: it is the first argument for ContextMenuUiKt.b and
     * relaySyncIndicator, and the first list, placed after firstInt, for publicationsTabRow.
     */
    public final Object thirdArg;
    public final Object fourthArg;
    /**
     * Cast to Modifier in variants 0 to 5, 8 and 13. In the other variants it holds a String, a
     * Function1, Shapes or an AmberSigningHelper, and in variant 6 it is passed without a cast.
     */
    public final Object secondArg;
    /**
     * Both ints are passed through unchanged. Most targets take them just before the Composer, but
     * publicationsTabRow and searchFilterBar take them mixed in among the object arguments.
     */
    public final int firstInt;
    public final int secondInt;
    /**
     * Cases 0 to 13 each pick one target. Variant 14 and any other value fall to searchFilterBar
     * in the default branch.
     */
    public final int variant;
    /**
     * This is the first argument of the target in eleven variants. In variants 3, 12, 13 and 14 it
     * is a Function0 passed later in the call.
     */
    public final Object trailingIcon;

    /**
     * Fixes variant 14. The parameter order matches the searchFilterBar call, with the two ints in
     * its third and sixth positions.
     */
    public ComposableArgsLambda(String secondArg, ResultFilter thirdArg, int firstInt, Function0 trailingIcon, Function1 fourthArg, int secondInt) {
        this.variant = 14;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.firstInt = firstInt;
        this.trailingIcon = trailingIcon;
        this.fourthArg = fourthArg;
        this.secondInt = secondInt;
    }

    /**
     * Takes the variant from the caller and stores the Modifier, given fourth, in secondArg, while
     * obj2 and obj3 go to thirdArg and fourthArg. This matches the zapperEntryRow, iconInfoRow and
     * eventIdentifiersCard cases, which pass secondArg fourth. A call whose fourth argument is
     * statically a Modifier binds here rather than to the all-Object overload, because Java picks
     * the more specific constructor.
     */
    public ComposableArgsLambda(Object obj, Object obj2, Object obj3, Modifier modifier, int i, int i2, int i3) {
        this.variant = i3;
        this.trailingIcon = obj;
        this.thirdArg = obj2;
        this.fourthArg = obj3;
        this.secondArg = modifier;
        this.firstInt = i;
        this.secondInt = i2;
    }

    /**
     * Stores its four objects in plain order, from trailingIcon to fourthArg, for cases whose
     * target reads them in that order, such as AlertDialogKt.b, mainAppContent and
     * MaterialThemeKt.c.
     */
    public ComposableArgsLambda(Object obj, Object obj2, Object obj3, Object obj4, int i, int i2, int i3) {
        this.variant = i3;
        this.trailingIcon = obj;
        this.secondArg = obj2;
        this.thirdArg = obj3;
        this.fourthArg = obj4;
        this.firstInt = i;
        this.secondInt = i2;
    }

    /**
     * Fixes variant 3. The PopupPositionProvider goes into thirdArg because the ContextMenuUiKt.b
     * case passes thirdArg first.
     */
    public ComposableArgsLambda(PopupPositionProvider popupPositionProvider, Function0 function0, Modifier modifier, Function1 function1, int i, int i2) {
        this.variant = 3;
        this.thirdArg = popupPositionProvider;
        this.trailingIcon = function0;
        this.secondArg = modifier;
        this.fourthArg = function1;
        this.firstInt = i;
        this.secondInt = i2;
    }

    /**
     * Fixes variant 12. The Function1 goes into secondArg and the Function0 into trailingIcon, and
     * the qrCodeScanner case passes them as its first and second arguments.
     */
    public ComposableArgsLambda(Function1 function1, Function0 function0, String str, String str2, int i, int i2) {
        this.variant = 12;
        this.secondArg = function1;
        this.trailingIcon = function0;
        this.thirdArg = str;
        this.fourthArg = str2;
        this.firstInt = i;
        this.secondInt = i2;
    }

    /**
     * Fixes variant 11. The two lists go into thirdArg and fourthArg, and the ints keep their
     * mixed-in positions for publicationsTabRow.
     */
    public ComposableArgsLambda(PublicationsTab publicationsTab, Function1 function1, int i, List list, int i2, List list2) {
        this.variant = 11;
        this.trailingIcon = publicationsTab;
        this.secondArg = function1;
        this.firstInt = i;
        this.thirdArg = list;
        this.secondInt = i2;
        this.fourthArg = list2;
    }

    /**
     * Fixes variant 13, with the sync status in thirdArg and the Modifier in secondArg, matching
     * the relaySyncIndicator case.
     */
    public ComposableArgsLambda(RelaySyncStatus relaySyncStatus, String str, Function0 function0, Modifier modifier, int i, int i2) {
        this.variant = 13;
        this.thirdArg = relaySyncStatus;
        this.fourthArg = str;
        this.trailingIcon = function0;
        this.secondArg = modifier;
        this.firstInt = i;
        this.secondInt = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be an Integer. It is unboxed once and passed after the Composer
        // to every target.
        int intValue = ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                return AlertDialogKt.b((Function0) this.trailingIcon, (Modifier) this.secondArg, (DialogProperties) this.thirdArg, (Function2) this.fourthArg, this.firstInt, this.secondInt, (Composer) obj, intValue);
            case 1:
                return ArticleDetailScreenKt.zapperEntryRow((RelayInfoService.ArticleZapSummary.ZapperEntry) this.trailingIcon, (Function1) this.thirdArg, (Function1) this.fourthArg, (Modifier) this.secondArg, this.firstInt, this.secondInt, (Composer) obj, intValue);
            case 2:
                return CommonComponentsKt.iconInfoRow((ImageVector) this.trailingIcon, (String) this.thirdArg, (String) this.fourthArg, (Modifier) this.secondArg, this.firstInt, this.secondInt, (Composer) obj, intValue);
            case 3:
                return ContextMenuUiKt.b((PopupPositionProvider) this.thirdArg, (Function0) this.trailingIcon, (Modifier) this.secondArg, (Function1) this.fourthArg, this.firstInt, this.secondInt, (Composer) obj, intValue);
            case 4:
                return EventIdentifiersCardKt.eventIdentifiersCard((String) this.trailingIcon, (String) this.thirdArg, (String) this.fourthArg, (Modifier) this.secondArg, this.firstInt, this.secondInt, (Composer) obj, intValue);
            case 5:
                return LazyLayoutKt.c((Function0) this.trailingIcon, (Modifier) this.secondArg, (LazyLayoutPrefetchState) this.thirdArg, (LazyLayoutMeasurePolicy) this.fourthArg, this.firstInt, this.secondInt, (Composer) obj, intValue);
            case 6:
                // Variant 6 passes trailingIcon and secondArg without casts, so objects of any
                // type reach LifecycleEffectKt.c.
                return LifecycleEffectKt.c(this.trailingIcon, this.secondArg, (LifecycleOwner) this.thirdArg, (Function1) this.fourthArg, this.firstInt, this.secondInt, (Composer) obj, intValue);
            case 7:
                return MainActivityKt.mainAppContent((AmberSignerManager) this.trailingIcon, (AmberSigningHelper) this.secondArg, (Function1) this.thirdArg, (ComponentActivity) this.fourthArg, this.firstInt, this.secondInt, (Composer) obj, intValue);
            case 8:
                return ManagementCommonKt.managementSection((String) this.trailingIcon, (Modifier) this.secondArg, (String) this.thirdArg, (Function2) this.fourthArg, this.firstInt, this.secondInt, (Composer) obj, intValue);
            case 9:
                return MaterialThemeKt.c((ColorScheme) this.trailingIcon, (Shapes) this.secondArg, (Typography) this.thirdArg, (Function2) this.fourthArg, this.firstInt, this.secondInt, (Composer) obj, intValue);
            case 10:
                return OnboardingPagesKt.onboardingPage((ImageVector) this.trailingIcon, (String) this.secondArg, (String) this.thirdArg, (Function3) this.fourthArg, this.firstInt, this.secondInt, (Composer) obj, intValue);
            case 11:
                return PublicationsStreamScreenKt.publicationsTabRow((PublicationsTab) this.trailingIcon, (Function1) this.secondArg, this.firstInt, (List) this.thirdArg, this.secondInt, (List) this.fourthArg, (Composer) obj, intValue);
            case 12:
                return QrCodeScannerKt.qrCodeScanner((Function1) this.secondArg, (Function0) this.trailingIcon, (String) this.thirdArg, (String) this.fourthArg, this.firstInt, this.secondInt, (Composer) obj, intValue);
            case 13:
                return RelaySyncIndicatorKt.relaySyncIndicator((RelaySyncStatus) this.thirdArg, (String) this.fourthArg, (Function0) this.trailingIcon, (Modifier) this.secondArg, this.firstInt, this.secondInt, (Composer) obj, intValue);
            default:
                // Handles variant 14 and also any other value not matched above.
                return SearchScreenKt.searchFilterBar((String) this.secondArg, (ResultFilter) this.thirdArg, this.firstInt, (Function0) this.trailingIcon, (Function1) this.fourthArg, this.secondInt, (Composer) obj, intValue);
        }
    }
}
