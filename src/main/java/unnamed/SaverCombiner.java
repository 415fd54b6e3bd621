/*
 * Adapts Compose text savers and immutable-collection helpers to one generic two-argument lambda
 * type, with kind picking one of thirty targets. An instance holds only its kind, so its result
 * depends on the kind, the two arguments and the chosen function alone. For kinds 9 to 28 and the
 * default, the first argument is a SaverScope and the second a value cast to the class that kind
 * handles. The remaining kinds take collection nodes or coroutine values in positions that vary
 * from case to case.
 */
package unnamed;

import androidx.compose.runtime.saveable.SaverKt;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.Shadow;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.LinkAnnotation;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontSynthesis;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.BaselineShift;
import androidx.compose.ui.text.style.Hyphens;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;
import androidx.compose.ui.text.style.TextDirection;
import androidx.compose.ui.text.style.TextGeometricTransform;
import androidx.compose.ui.text.style.TextIndent;
import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.unit.TextUnitType;

import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilder;
import kotlinx.collections.immutable.implementations.persistentOrderedMap.LinkedValue;
import kotlinx.collections.immutable.implementations.persistentOrderedMap.PersistentOrderedMap;
import kotlinx.collections.immutable.implementations.persistentOrderedSet.Links;
import kotlinx.collections.immutable.implementations.persistentOrderedSet.PersistentOrderedSet;
import kotlinx.collections.immutable.implementations.persistentOrderedSet.PersistentOrderedSetBuilder;
import kotlinx.coroutines.flow.internal.SafeCollector;

// Shared two-argument lambda for library savers and collections; kind selects the target.
public final class SaverCombiner implements Function2 {
    /**
     * Kinds 0 to 28 each name a case; any other value takes the default, which casts the second
     * argument to AnnotatedString.Range.
     */
    public final int kind;

    public SaverCombiner(int kind) {
        this.kind = kind;
    }

    /**
     * A cast that does not match the arguments throws ClassCastException before the target
     * function is called.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            default: {
                return SaversKt.Q((SaverScope)first, (AnnotatedString.Range)second);
            }
            case 28: {
                return SaversKt.K((SaverScope)first, (Offset)second);
            }
            case 27: {
                return SaversKt.u((SaverScope)first, (TextUnitType)second);
            }
            case 26: {
                return SaversKt.t((SaverScope)first, (LinkAnnotation.Clickable)second);
            }
            case 25: {
                // Kinds 25 and 27 take a TextUnit and a TextUnitType respectively, so the two unit
                // classes stay on separate kinds.
                return SaversKt.N((SaverScope)first, (TextUnit)second);
            }
            case 24: {
                return SaversKt.i((SaverScope)first, (FontSynthesis)second);
            }
            case 23: {
                return SaversKt.m((SaverScope)first, (FontStyle)second);
            }
            case 22: {
                return SaversKt.c((SaverScope)first, (Hyphens)second);
            }
            case 21: {
                return SaversKt.h0((SaverScope)first, (TextDirection)second);
            }
            case 20: {
                return SaversKt.C((SaverScope)first, (TextAlign)second);
            }
            case 19: {
                return SaversKt.v((SaverScope)first, (Shadow)second);
            }
            case 18: {
                return SaversKt.X((SaverScope)first, (TextRange)second);
            }
            case 17: {
                // Kind 17 casts to a raw List, so the element types are not checked at this cast.
                return SaversKt.g0((SaverScope)first, (List)second);
            }
            case 16: {
                return SaversKt.Z((SaverScope)first, (BaselineShift)second);
            }
            case 15: {
                // Kinds 15 and 26 handle the two LinkAnnotation subclasses, Url and Clickable, on
                // separate kinds.
                return SaversKt.Y((SaverScope)first, (LinkAnnotation.Url)second);
            }
            case 14: {
                return SaversKt.W((SaverScope)first, (FontWeight)second);
            }
            case 13: {
                return SaversKt.e((SaverScope)first, (TextIndent)second);
            }
            case 12: {
                return SaversKt.g((SaverScope)first, (TextGeometricTransform)second);
            }
            case 11: {
                return SaversKt.p((SaverScope)first, (TextDecoration)second);
            }
            case 10: {
                return SaversKt.n((SaverScope)first, (AnnotatedString)second);
            }
            case 9: {
                // Kind 9 passes the second argument uncast, so it accepts a value of any class;
                // every other SaverScope kind casts it first.
                return SaverKt.a((SaverScope)first, second);
            }
            case 8: {
                // Kind 8 is the only case that casts its first argument to Integer; the second
                // must be a coroutine context element.
                return SafeCollector.a((Integer)first, (CoroutineContext.Element)second);
            }
            case 7: {
                // Kinds 4 to 7 all take two Links values in the order given, with 6 and 7 on the
                // set builder and 4 and 5 on the set.
                return PersistentOrderedSetBuilder.b((Links)first, (Links)second);
            }
            case 6: {
                return PersistentOrderedSetBuilder.a((Links)first, (Links)second);
            }
            case 5: {
                return PersistentOrderedSet.b((Links)first, (Links)second);
            }
            case 4: {
                return PersistentOrderedSet.c((Links)first, (Links)second);
            }
            case 3: {
                // Kinds 2 and 3 swap the arguments: the second goes first and uncast, and the
                // first is cast to LinkedValue and goes second.
                return PersistentOrderedMap.d(second, (LinkedValue)first);
            }
            case 2: {
                return PersistentOrderedMap.c(second, (LinkedValue)first);
            }
            case 1: {
                // Kind 1 is the only map case that casts both arguments to LinkedValue.
                return PersistentOrderedMap.b((LinkedValue)first, (LinkedValue)second);
            }
            // Kind 0 leaves the switch and passes the first argument uncast, with the second cast
            // to LinkedValue, to PersistentHashMapBuilder.
            case 0: 
        }
        return PersistentHashMapBuilder.c(first, (LinkedValue)second);
    }
}
