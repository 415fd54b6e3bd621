/*
 * Supplies a value on demand through Kotlin's no-argument function interface. Each instance stores
 * one integer picked at construction, and each invoke call switches on it to run one static
 * factory or getter from Compose, Coil, the relay app's screens or its Cashu mint DTOs. The
 * instance holds no other state, so it can be invoked any number of times and each call delegates
 * again. Whether the result is a fresh object or a shared one depends on the method that is
 * called.
 */
package unnamed;

import androidx.activity.compose.LocalActivityResultRegistryOwner;
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.runtime.retain.LocalRetainedValuesStoreKt;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;
import androidx.navigationevent.compose.LocalNavigationEventDispatcherOwner;
import androidx.savedstate.compose.LocalSavedStateRegistryOwnerKt;

import coil3.compose.LocalAsyncImageModelEqualityDelegateKt;
import coil3.compose.LocalAsyncImagePreviewHandlerKt;

import com.bririria.quartz.experimental.limits.Limits;
import com.bririria.quartz.nip15Marketplace.marketplace.MarketplaceData;
import com.bririria.quartz.nip60Cashu.mintApi.KeysetListResponseDto;
import com.bririria.quartz.nip60Cashu.mintApi.MeltBolt11RequestDto;
import com.bririria.quartz.nip60Cashu.mintApi.MeltBolt11ResponseDto;
import com.bririria.quartz.nip60Cashu.mintApi.MintBolt11RequestDto;
import com.bririria.quartz.nip60Cashu.mintApi.MintBolt11ResponseDto;
import com.bririria.quartz.nip60Cashu.mintApi.MintInfoDto;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.MainActivityKt;
import tools.relay.relaytools.data.LnurlInvoiceResponse;
import tools.relay.relaytools.network.MediaHttp;
import tools.relay.relaytools.ui.Kind11StreamScreenKt;
import tools.relay.relaytools.ui.MediaStreamScreenKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;
import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;

// Shared no-argument factory; kind selects which default value is produced.
public final class DefaultValueProvider implements Function0 {
    /**
     * Fixed at construction. The values 0 through 28 each pick an explicit branch in invoke, and
     * any other value, negatives included, falls to the default branch.
     */
    public final int kind;

    public DefaultValueProvider(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Example: kind 22 returns MediaHttp.getSharedClient(). Kind 29 or -1 matches no case and
        // returns MintInfoDto.a(), the same result as every other value outside 0 to 28.
        switch (this.kind) {
            case 0:
                return KeysetListResponseDto.a();
            case 1:
                return Kind11StreamScreenKt.defaultStreamValue();
            case 2:
                return Kind11StreamScreenKt.doNothing();
            case 3:
                return Limits.c();
            case 4:
                return Limits.a();
            case 5:
                return Limits.b();
            case 6:
                return LnurlInvoiceResponse.lazySerializer();
            case 7:
                return LocalActivityResultRegistryOwner.a();
            case 8:
                return LocalAsyncImageModelEqualityDelegateKt.a();
            case 9:
                return LocalAsyncImagePreviewHandlerKt.a();
            case 10:
                return LocalLifecycleOwnerKt.a();
            case 11:
                return LocalNavigationEventDispatcherOwner.a();
            case 12:
                return LocalOnBackPressedDispatcherOwner.a();
            case 13:
                return LocalRetainedValuesStoreKt.a();
            case 14:
                return LocalSavedStateRegistryOwnerKt.a();
            case 15:
                return MainActivityKt.createEmptyRelayState();
            case 16:
                return ManagementCommonKt.managementScaffoldEmpty();
            case 17:
                return ManagementCommonKt.collapsibleSectionEmpty();
            case 18:
                return ManagementUsersTiersScreenKt.rememberPeopleState();
            case 19:
                return MarketplaceData.a();
            case 20:
                return MaterialThemeKt.d();
            case 21:
                return MaterialThemeKt.b();
            case 22:
                return MediaHttp.getSharedClient();
            case 23:
                return MediaStreamScreenKt.noOpAction();
            case 24:
                return MeltBolt11RequestDto.a();
            case 25:
                return MeltBolt11RequestDto.b();
            case 26:
                return MeltBolt11ResponseDto.a();
            case 27:
                return MintBolt11RequestDto.a();
            case 28:
                return MintBolt11ResponseDto.a();
            // This default also serves as the branch for the last factory in the list. A new kind
            // needs its own explicit case, or it will silently return MintInfoDto.a().
            default:
                return MintInfoDto.a();
        }
    }
}
