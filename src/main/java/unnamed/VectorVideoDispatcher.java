/*
 * Stands in for thirty single-argument callbacks, picked by the index fixed at construction. Index
 * 0 builds grasp list tags, 1 builds CBOR content, 2 to 19 pass a value or animation vector to the
 * Compose vector converters, 20 to 26 and the default fill video event tag builders, and 27 and 28
 * create player views from a Context. Index 29 and any value outside 0 to 28 reach the short video
 * builder. Each case casts the argument first, so the wrong type throws ClassCastException before
 * the target runs.
 */
package unnamed;

import android.content.Context;

import androidx.compose.animation.core.AnimationVector1D;
import androidx.compose.animation.core.AnimationVector2D;
import androidx.compose.animation.core.AnimationVector4D;
import androidx.compose.animation.core.VectorConvertersKt;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.DpOffset;
import androidx.compose.ui.unit.IntOffset;
import androidx.compose.ui.unit.IntSize;

import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip34Git.grasp.UserGraspListEvent;
import com.bririria.quartz.nip51Lists.videoCurationSet.VideoCurationSetEvent;
import com.bririria.quartz.nip60Cashu.token.V4ModelsKt;
import com.bririria.quartz.nip71Video.VideoHorizontalEvent;
import com.bririria.quartz.nip71Video.VideoNormalEvent;
import com.bririria.quartz.nip71Video.VideoShortEvent;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.cbor.CborBuilder;

import tools.relay.relaytools.ui.components.VideoPlayerKt;

/**
 * Single-argument callback that dispatches on {@code index} to animation vector
 * converters, video event tag builders and video player view factories.
 */
public final class VectorVideoDispatcher implements Function1 {

    public final int index;

    public VectorVideoDispatcher(int index) {
        this.index = index;
    }

    @Override
    public Object invoke(Object arg) {
        return switch (index) {
            case 0 -> ((UserGraspListEvent.Companion) null).b((TagArrayBuilder) arg);
            case 1 -> V4ModelsKt.a((CborBuilder) arg);
            // Cases 2 to 19 accept Float, Integer, Dp, DpOffset, Size, Offset, IntOffset, IntSize
            // or Rect values, or one-, two- or four-dimensional animation vectors. The index, not
            // the argument, picks the converter, so cases with the same argument type, such as 4
            // and 6, are distinct.
            case 2 -> VectorConvertersKt.e((Float) arg);
            case 3 -> VectorConvertersKt.l((Integer) arg);
            case 4 -> VectorConvertersKt.f((AnimationVector1D) arg);
            case 5 -> VectorConvertersKt.b((Dp) arg);
            case 6 -> VectorConvertersKt.d((AnimationVector1D) arg);
            case 7 -> VectorConvertersKt.g((DpOffset) arg);
            case 8 -> VectorConvertersKt.i((AnimationVector2D) arg);
            case 9 -> VectorConvertersKt.c((Size) arg);
            case 10 -> VectorConvertersKt.o((AnimationVector2D) arg);
            case 11 -> VectorConvertersKt.p((Offset) arg);
            case 12 -> VectorConvertersKt.n((AnimationVector2D) arg);
            case 13 -> VectorConvertersKt.k((IntOffset) arg);
            case 14 -> VectorConvertersKt.m((AnimationVector2D) arg);
            case 15 -> VectorConvertersKt.a((IntSize) arg);
            case 16 -> VectorConvertersKt.h((AnimationVector2D) arg);
            case 17 -> VectorConvertersKt.r((Rect) arg);
            case 18 -> VectorConvertersKt.q((AnimationVector4D) arg);
            case 19 -> VectorConvertersKt.j((AnimationVector1D) arg);

            // Video event parsers (20-26)
            case 20 -> ((VideoCurationSetEvent.Companion) null).b((TagArrayBuilder) arg);
            // Cases 21 to 23 reach three different builders on the horizontal video event and 24
            // to 26 three on the normal one, so neighbouring indices are not interchangeable.
            case 21 -> ((VideoHorizontalEvent.Companion) null).c((TagArrayBuilder) arg);
            case 22 -> ((VideoHorizontalEvent.Companion) null).e((TagArrayBuilder) arg);
            case 23 -> ((VideoHorizontalEvent.Companion) null).d((TagArrayBuilder) arg);
            case 24 -> ((VideoNormalEvent.Companion) null).e((TagArrayBuilder) arg);
            case 25 -> ((VideoNormalEvent.Companion) null).b((TagArrayBuilder) arg);
            case 26 -> ((VideoNormalEvent.Companion) null).d((TagArrayBuilder) arg);

            // Video player view creators (27-28)
            case 27 -> VideoPlayerKt.createPlayerView((Context) arg);
            // This differs from case 27 only in calling the feed variant of the player view
            // factory.
            case 28 -> VideoPlayerKt.createFeedPlayerView((Context) arg);

            default -> ((VideoShortEvent.Companion) null).b((TagArrayBuilder) arg);
        };
    }
}
