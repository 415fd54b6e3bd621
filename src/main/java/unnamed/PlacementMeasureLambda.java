/*
 * Packages the placement step of a layout measurement as a Function1 that receives a
 * Placeable.PlacementScope. Each constructor captures the values one measure policy needs and
 * fixes the selector. invoke then forwards those values and the scope to either
 * ColumnMeasurePolicy.b or SegmentedButtonContentMeasurePolicy.a. The shared fields are typed as
 * Object so both shapes fit one class, and they are cast back in invoke.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.material3.SegmentedButtonContentMeasurePolicy;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class PlacementMeasureLambda implements Function1 {
    public final Object items;
    public final Object policy;
    public final MeasureScope measureScope;
    /**
     * firstValue and secondValue hold the two int arguments in the order each constructor received
     * them, and they are forwarded in the same positions.
     */
    public final int firstValue;
    public final Object otherItems;
    public final int secondValue;
    // 0 places a column, 1 places segmented button content.
    public final int selector;

    /**
     * Column form: items is a Placeable array and otherItems is an int array, stored in the order
     * ColumnMeasurePolicy.b expects them.
     */
    public PlacementMeasureLambda(Placeable[] placeableArr, ColumnMeasurePolicy columnMeasurePolicy, int i, int i2, MeasureScope measureScope, int[] iArr) {
        this.selector = 0;
        this.items = placeableArr;
        this.policy = columnMeasurePolicy;
        this.firstValue = i;
        this.secondValue = i2;
        this.measureScope = measureScope;
        this.otherItems = iArr;
    }

    /**
     * Segmented form: both item fields are ArrayLists, and the MeasureScope precedes the policy in
     * the forwarded call.
     */
    public PlacementMeasureLambda(ArrayList arrayList, MeasureScope measureScope, SegmentedButtonContentMeasurePolicy segmentedButtonContentMeasurePolicy, int i, ArrayList arrayList2, int i2) {
        this.selector = 1;
        this.items = arrayList;
        this.measureScope = measureScope;
        this.policy = segmentedButtonContentMeasurePolicy;
        this.firstValue = i;
        this.otherItems = arrayList2;
        this.secondValue = i2;
    }

    @Override
    public final Object invoke(Object obj) {
        // The casts rely on the types each constructor stored. The selector can only be 0 or 1,
        // because it is final and set only by the two constructors.
        switch (this.selector) {
            case 0:
                return ColumnMeasurePolicy.b((Placeable[]) this.items, (ColumnMeasurePolicy) this.policy, this.firstValue, this.secondValue, this.measureScope, (int[]) this.otherItems, (Placeable.PlacementScope) obj);
            default:
                return SegmentedButtonContentMeasurePolicy.a((ArrayList) this.items, this.measureScope, (SegmentedButtonContentMeasurePolicy) this.policy, this.firstValue, (ArrayList) this.otherItems, this.secondValue, (Placeable.PlacementScope) obj);
        }
    }
}
