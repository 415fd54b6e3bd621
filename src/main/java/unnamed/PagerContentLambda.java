/*
 * Bundles the eighteen configuration values of a Compose pager so the pager can be called later as
 * a Function2 taking only a Composer and an int. invoke() forwards every captured value, in
 * constructor order, to one of two PagerKt entry points. Field 0 calls g() and casts the stored
 * alignment to Alignment.Horizontal; any other field calls d() and casts it to Alignment.Vertical.
 * The alignment object must therefore match the kind given at construction, or the cast throws
 * ClassCastException on the first call.
 */
package unnamed;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.TargetedFlingBehavior;
import androidx.compose.foundation.gestures.snapping.SnapPosition;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.pager.PageSize;
import androidx.compose.foundation.pager.PagerKt;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class PagerContentLambda implements Function2 {
    public final boolean $accountViewModel;
    public final OverscrollEffect $canIssue;
    // Holds a horizontal or vertical alignment, depending on the pager kind.
    public final Object $canManage;
    public final Function1 $canOpenCalendar;
    public final NestedScrollConnection $canRevoke;
    public final Modifier $canRevokeHiddenAuto;
    public final PaddingValues $contentPadding;
    public final int $is_background;
    public final boolean $isSelected;
    public final TargetedFlingBehavior $is_popup_visible;
    public final int $itemContent;
    public final PageSize $ldm;
    public final float $localDensity;
    public final Function4 $pageSize;
    public final PagerState $pagerState;
    public final SnapPosition $parent;
    public final int $relay;
    public final int $userPickerDialog;
    // Selects which pager invoke() runs.
    public final int field;

    /**
     * Parameters map one to one onto the argument order used in invoke(), with kind last.
     * firstFlag and secondFlag are stored in $isSelected and $accountViewModel, and secondInt,
     * thirdInt and fourthInt in $is_background, $userPickerDialog and $itemContent. Swapping two
     * parameters of the same type moves their values into each other's slots in the pager call.
     */
    public PagerContentLambda(PagerState pagerState, Modifier modifier, PaddingValues paddingValues, PageSize pageSize, int i, float f, Object alignment, TargetedFlingBehavior targetedFlingBehavior, boolean firstFlag, boolean secondFlag, Function1 function1, NestedScrollConnection nestedScrollConnection, SnapPosition snapPosition, OverscrollEffect overscrollEffect, Function4 function4, int secondInt, int thirdInt, int fourthInt, int kind) {
        this.field = kind;
        this.$pagerState = pagerState;
        this.$canRevokeHiddenAuto = modifier;
        this.$contentPadding = paddingValues;
        this.$ldm = pageSize;
        this.$relay = i;
        this.$localDensity = f;
        this.$canManage = alignment;
        this.$is_popup_visible = targetedFlingBehavior;
        this.$isSelected = firstFlag;
        this.$accountViewModel = secondFlag;
        this.$canOpenCalendar = function1;
        this.$canRevoke = nestedScrollConnection;
        this.$parent = snapPosition;
        this.$canIssue = overscrollEffect;
        this.$pageSize = function4;
        this.$is_background = secondInt;
        this.$userPickerDialog = thirdInt;
        this.$itemContent = fourthInt;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // Both branches share the same argument list except for the alignment cast; a null
        // alignment passes either cast, while a null p2 fails when intValue() unboxes it.
        return this.field != 0 ? PagerKt.d(this.$pagerState, this.$canRevokeHiddenAuto, this.$contentPadding, this.$ldm, this.$relay, this.$localDensity, (Alignment.Vertical) this.$canManage, this.$is_popup_visible, this.$isSelected, this.$accountViewModel, this.$canOpenCalendar, this.$canRevoke, this.$parent, this.$canIssue, this.$pageSize, this.$is_background, this.$userPickerDialog, this.$itemContent, (Composer) p1, ((Integer) p2).intValue()) : PagerKt.g(this.$pagerState, this.$canRevokeHiddenAuto, this.$contentPadding, this.$ldm, this.$relay, this.$localDensity, (Alignment.Horizontal) this.$canManage, this.$is_popup_visible, this.$isSelected, this.$accountViewModel, this.$canOpenCalendar, this.$canRevoke, this.$parent, this.$canIssue, this.$pageSize, this.$is_background, this.$userPickerDialog, this.$itemContent, (Composer) p1, ((Integer) p2).intValue());
    }
}
