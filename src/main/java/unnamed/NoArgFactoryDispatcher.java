/*
 * Serves as one Function0 class for many argument-free lambdas: the kind given to the constructor
 * fixes which static factory or callback each invoke call runs, and its result is returned
 * unchanged. Instances hold no other state, so two instances with the same kind behave the same.
 * Values 0 through 28 each map to one call; every other value, including negatives and anything
 * above 28, falls through to DrawablePainterKt.a.
 */
package unnamed;

import androidx.activity.compose.ActivityResultRegistryKt;
import androidx.activity.result.ActivityResultRegistry;
import androidx.compose.foundation.contextmenu.ContextMenuAreaKt;
import androidx.compose.foundation.gestures.DragGestureDetectorKt;
import androidx.compose.foundation.text.AutofillHighlightKt;
import androidx.compose.foundation.text.BasicText_androidKt;
import androidx.compose.material3.AlertDialogKt;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.DefaultSingleRowTopAppBarOverride;
import androidx.compose.material3.internal.AccessibilityServiceStateProvider_androidKt;
import androidx.compose.runtime.ComputedProvidableCompositionLocal;
import androidx.compose.runtime.tooling.CompositionErrorContextKt;

import com.google.accompanist.drawablepainter.DrawablePainterKt;
import com.bririria.quartz.nip06KeyDerivation.Bip39Mnemonics;
import com.bririria.quartz.nip15Marketplace.auction.AuctionData;
import com.bririria.quartz.nip28PublicChat.base.ChannelData;
import com.bririria.quartz.nip60Cashu.mintApi.CheckStateRequestDto;
import com.bririria.quartz.nip60Cashu.mintApi.CheckStateResponseDto;
import com.bririria.quartz.nipBCOnchainZaps.chain.CachingOnchainBackend;

import kotlin.jvm.functions.Function0;
import kotlin.text.CharDirectionality;

import tools.relay.relaytools.service.blossom.BlossomUploadService;
import tools.relay.relaytools.ui.ArticleDetailScreenKt;
import tools.relay.relaytools.ui.BookDetailScreenKt;
import tools.relay.relaytools.ui.ComposeNoteScreenKt;

public final class NoArgFactoryDispatcher implements Function0 {
    // Selects which no-argument lambda body this instance runs.
    public final int kind;

    @Override
    public final Object invoke() {
        // The branch is chosen anew on each invoke, but kind is final, so an instance always runs
        // the same body.
        switch (kind) {
            case 0:
                return AccessibilityServiceStateProvider_androidKt.d();
            case 1:
                return ActivityResultRegistry.a();
            case 2:
                return ActivityResultRegistryKt.c();
            case 3:
                return AlertDialogKt.a();
            case 4:
                // Kinds 4 and 5 call two different members of AppBarKt, and kinds 7 to 9 three
                // different members of AuctionData; they are not interchangeable.
                return AppBarKt.d();
            case 5:
                return AppBarKt.c();
            case 6:
                return ArticleDetailScreenKt.rememberArticleState();
            case 7:
                return AuctionData.c();
            case 8:
                return AuctionData.a();
            case 9:
                return AuctionData.b();
            case 10:
                return AutofillHighlightKt.a();
            case 11:
                return BasicText_androidKt.c();
            case 12:
                return Bip39Mnemonics.a();
            case 13:
                // Each invoke with kind 13 calls createHttpClient again, so callers that invoke
                // more than once get the result of a separate call each time.
                return BlossomUploadService.createHttpClient();
            case 14:
                return BookDetailScreenKt.noOp();
            case 15:
                return CachingOnchainBackend.a();
            case 16:
                return ChannelData.a();
            case 17:
                return CharDirectionality.a();
            case 18:
                return CheckStateRequestDto.a();
            case 19:
                return CheckStateResponseDto.a();
            case 20:
                return ColorSchemeKt.b();
            case 21:
                return ColorSchemeKt.a();
            case 22:
                // Kinds 22 and 23 use two separate ComposeNoteScreenKt helpers, noOp and
                // noOpAction, while kind 14 uses the BookDetailScreenKt noOp.
                return ComposeNoteScreenKt.noOp();
            case 23:
                return ComposeNoteScreenKt.noOpAction();
            case 24:
                return CompositionErrorContextKt.a();
            case 25:
                return ComputedProvidableCompositionLocal.a();
            case 26:
                return ContextMenuAreaKt.a();
            case 27:
                return DefaultSingleRowTopAppBarOverride.b();
            case 28:
                return DragGestureDetectorKt.a();
            // Reached by kind 29 and by any value not listed above.
            default:
                return DrawablePainterKt.a();
        }
    }

    /**
     * The kind must be one of the values set out in invoke; no range check is made, so an
     * out-of-range kind silently selects the default body.
     */
    public NoArgFactoryDispatcher(int kind) {
        this.kind = kind;
    }
}
