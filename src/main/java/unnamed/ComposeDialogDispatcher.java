/*
 * Holds three objects and two flags so that either the Amber connect dialog body or a video pager
 * media item can later be composed as a Function2 of a Composer and an Integer. Each constructor
 * sets classId from its own parameter types, so the layout of the stored fields always matches the
 * branch that invoke takes.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.AmberSignerManager;
import tools.relay.relaytools.data.MediaImeta;
import tools.relay.relaytools.data.MediaPost;
import tools.relay.relaytools.ui.MediaStreamScreenKt;
import tools.relay.relaytools.ui.components.AmberConnectDialogKt;

public final class ComposeDialogDispatcher implements Function2 {
    // Selects which composable invoke calls.
    public final int classId;
    public final Object firstValue;
    public final Object secondValue;
    public final Object thirdValue;
    public final boolean firstFlag;
    public final boolean secondFlag;

    /**
     * Sets classId 0. The context and the callback go into the first two object slots and the
     * manager into the third, in the argument order of amberDialogBody.
     */
    public ComposeDialogDispatcher(boolean firstFlag, Context context, boolean secondFlag, Function1 callback, AmberSignerManager manager) {
        this.classId = 0;
        this.firstFlag = firstFlag;
        this.firstValue = context;
        this.secondFlag = secondFlag;
        this.secondValue = callback;
        this.thirdValue = manager;
    }

    /**
     * Sets classId 1. The two flags keep their parameter order and the MutableState goes into the
     * third slot, in line with videoPagerMedia.
     */
    public ComposeDialogDispatcher(MediaImeta mediaImeta, MediaPost mediaPost, boolean firstFlag, boolean secondFlag, MutableState mutableState) {
        this.classId = 1;
        this.firstValue = mediaImeta;
        this.secondValue = mediaPost;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdValue = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // Both constructors hard-code classId, so it is only ever 0 or 1, and the default branch
        // serves exactly the media case.
        switch (this.classId) {
            case 0:
                return AmberConnectDialogKt.amberDialogBody(this.firstFlag, (Context) this.firstValue, this.secondFlag, (Function1) this.secondValue, (AmberSignerManager) this.thirdValue, (Composer) p1, ((Integer) p2).intValue());
            default:
                return MediaStreamScreenKt.videoPagerMedia((MediaImeta) this.firstValue, (MediaPost) this.secondValue, this.firstFlag, this.secondFlag, (MutableState) this.thirdValue, (Composer) p1, ((Integer) p2).intValue());
        }
    }
}
