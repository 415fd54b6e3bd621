/*
 * Forwards a five-argument call to one of four capture-free functions picked by kind. Kinds 0, 1
 * and 2 read the arguments as a text context menu session, a data provider, a callback, a Composer
 * and an Integer mask, and differ only in the target function. Any other kind treats them as a
 * Context, a ResolveInfo, a Boolean, a CharSequence and a TextRange.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ResolveInfo;

import androidx.compose.foundation.text.contextmenu.ProcessTextApi23Impl;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextRange;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function5;

/**
 * Shared implementation of several five-parameter lambdas without captures;
 * {@code kind} selects the body.
 */
public final class TextContextMenuDispatch implements Function5 {

    public final int kind;

    public TextContextMenuDispatch(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object p1, final Object p2, final Object p3, final Object p4, final Object p5) {
        // The argument types change completely at the default branch, so a caller must match its
        // arguments to the kind it built; a mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                return ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt.b((TextContextMenuSession) p1, (TextContextMenuDataProvider) p2, (Function0) p3, (Composer) p4, (Integer) p5);
            case 1:
                return ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt.c((TextContextMenuSession) p1, (TextContextMenuDataProvider) p2, (Function0) p3, (Composer) p4, (Integer) p5);
            case 2:
                return ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt.a((TextContextMenuSession) p1, (TextContextMenuDataProvider) p2, (Function0) p3, (Composer) p4, (Integer) p5);
            default:
                return ProcessTextApi23Impl.b((Context) p1, (ResolveInfo) p2, (Boolean) p3, (CharSequence) p4, (TextRange) p5);
        }
    }
}
