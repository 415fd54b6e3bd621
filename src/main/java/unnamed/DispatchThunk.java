/*
 * Exposes thirty parameterless calls through one Function0 type: the constructor fixes an index,
 * and invoke runs the matching static method and returns its result. Targets include initial state
 * for the settings, status card, top bar and search screens, two lazy values on the application
 * class, and methods on the restore request and response classes. Compose ripple, saveable-state
 * and selection helpers are also among them. The index is the only state, so one instance can be
 * called any number of times.
 */
package unnamed;

import androidx.compose.foundation.text.selection.SelectionRegistrarKt;
import androidx.compose.material3.RippleKt;
import androidx.compose.runtime.saveable.SaveableStateHolderKt;
import androidx.compose.runtime.saveable.SaveableStateRegistryKt;

import com.bririria.quartz.nip60Cashu.mintApi.RestoreRequestDto;
import com.bririria.quartz.nip60Cashu.mintApi.RestoreResponseDto;
import com.bririria.quartz.nip96FileStorage.info.ServerInfo;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.RelayToolsApp;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.components.RelayStatusCardKt;
import tools.relay.relaytools.ui.components.RelayTopBarKt;

/**
 * Shared no-argument lambda; the index selects which body runs.
 */
public final class DispatchThunk
implements Function0 {
    /**
     * Fixed at construction; 0 to 28 have their own case, and any other value reaches
     * ServerInfo.b.
     */
    private final int index;

    public DispatchThunk(int n) {
        this.index = n;
    }

    /**
     * No argument is read, so each call depends only on the index and on what the target method
     * itself does.
     */
    public final Object invoke() {
        switch (this.index) {
            case 0: {
                return RelaySettingsScreenKt.settingsInitialState();
            }
            case 1: {
                // Indexes 1 to 7 map in order to the first through seventh status card methods,
                // and 18 to 27 to the first through tenth search methods. Index minus 1, or minus
                // 18, gives the position; for example, index 22 gives 22 - 18 = 4, the fifth
                // search method.
                return RelayStatusCardKt.firstStatusCardState();
            }
            case 2: {
                return RelayStatusCardKt.secondStatusCardState();
            }
            case 3: {
                return RelayStatusCardKt.thirdStatusCardState();
            }
            case 4: {
                return RelayStatusCardKt.fourthStatusCardState();
            }
            case 5: {
                return RelayStatusCardKt.fifthStatusCardState();
            }
            case 6: {
                return RelayStatusCardKt.sixthStatusCardState();
            }
            case 7: {
                return RelayStatusCardKt.seventhStatusCardState();
            }
            case 8: {
                return RelayToolsApp.firstLazyValue();
            }
            case 9: {
                return RelayToolsApp.secondLazyValue();
            }
            case 10: {
                return RelayTopBarKt.firstTopBarState();
            }
            case 11: {
                return RelayTopBarKt.secondTopBarState();
            }
            case 12: {
                return RestoreRequestDto.a();
            }
            case 13: {
                return RestoreResponseDto.a();
            }
            case 14: {
                return RestoreResponseDto.b();
            }
            case 15: {
                return RippleKt.a();
            }
            case 16: {
                return SaveableStateHolderKt.a();
            }
            case 17: {
                return SaveableStateRegistryKt.a();
            }
            case 18: {
                return SearchScreenKt.firstSearchState();
            }
            case 19: {
                return SearchScreenKt.secondSearchState();
            }
            case 20: {
                return SearchScreenKt.thirdSearchState();
            }
            case 21: {
                return SearchScreenKt.fourthSearchState();
            }
            case 22: {
                return SearchScreenKt.fifthSearchState();
            }
            case 23: {
                return SearchScreenKt.sixthSearchState();
            }
            case 24: {
                return SearchScreenKt.seventhSearchState();
            }
            case 25: {
                return SearchScreenKt.eighthSearchState();
            }
            case 26: {
                return SearchScreenKt.ninthSearchState();
            }
            case 27: {
                return SearchScreenKt.tenthSearchState();
            }
            case 28: {
                // Any result of SelectionRegistrarKt.a is dropped and null is returned, so a
                // caller of index 28 always gets null.
                SelectionRegistrarKt.a();
                return null;
            }
        }
        return ServerInfo.b();
    }
}
