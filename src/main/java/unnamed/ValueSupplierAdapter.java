/*
 * Defers one of six calls into a no-argument Function0. It captures an int and two Object slots,
 * then casts the slots back on invoke. Three constructors exist. One fixes selector 0, the enum
 * descriptor call with a name and descriptor. One fixes selector 1, an HTTP/2 connection with a
 * list. One takes the selector from the caller, for the regex, media, chat item and relay removal
 * cases. The int is passed unchanged to every target.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.Regex;

import kotlinx.serialization.internal.EnumDescriptor;

import okhttp3.internal.http2.Http2Connection;

import tools.relay.relaytools.ui.MediaStreamScreenKt;
import tools.relay.relaytools.ui.UserRelayPreferencesScreenKt;
import tools.relay.relaytools.ui.management.ManagementChatScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class ValueSupplierAdapter implements Function0 {
    // Selects which call invoke() makes.
    public final int kind;
    public final int code;
    public final Object primary;
    public final Object secondary;

    public ValueSupplierAdapter(final int code, final String primary, final EnumDescriptor secondary) {
        this.kind = 0;
        this.code = code;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Here the caller picks the selector: 2 needs a controller and a List, 3 a Function1 and a
     * List, 4 a Regex and a CharSequence, and any value outside 0-4 needs two MutableStates.
     */
    public ValueSupplierAdapter(final Object primary, final Object secondary, final int code, final int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.code = code;
    }

    public ValueSupplierAdapter(final Http2Connection primary, final int code, final List secondary) {
        this.kind = 1;
        this.primary = primary;
        this.code = code;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 4: {
                return Regex.a((Regex)this.primary, (CharSequence)this.secondary, this.code);
            }
            default: {
                // Reached only through the caller-chosen constructor, since the fixed ones set 0
                // and 1.
                return UserRelayPreferencesScreenKt.removeRelayAt((MutableState)this.primary, (MutableState)this.secondary, this.code);
            }
            case 0: {
                // Argument order differs between targets. Here the int comes first, while the
                // HTTP/2 case puts it between the connection and the list.
                return EnumDescriptor.d(this.code, (String)this.primary, (EnumDescriptor)this.secondary);
            }
            case 3: {
                return MediaStreamScreenKt.selectMedia((Function1)this.primary, (List)this.secondary, this.code);
            }
            case 2: {
                return ManagementChatScreenKt.selectItemAt((RelayManagementController)this.primary, (List)this.secondary, this.code);
            }
            case 1: {
                return Http2Connection.d((Http2Connection)this.primary, this.code, (List)this.secondary);
            }
        }
    }
}
