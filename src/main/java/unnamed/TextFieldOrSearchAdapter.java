/*
 * Function1 with two unrelated roles that share one set of loosely typed fields. The kind 0
 * constructor stores text field state for a focus change callback, which forwards the FocusState
 * to CoreTextFieldKt.c. The kind 1 constructor stores search screen data and callbacks, which
 * invoke forwards with a LazyListScope to SearchScreenKt.searchResultsContent. invoke casts each
 * field back to the type its kind expects, and the two stay consistent only because each
 * constructor sets its own kind.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.relocation.BringIntoViewRequester;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.text.input.ImeOptions;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.input.TextInputService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.data.SearchResults;
import tools.relay.relaytools.ui.SearchScreenKt;

/**
 * Function1 adapter with two modes:
 * - kind=0: FocusState callback that delegates to CoreTextFieldKt.
 * - kind=1: LazyListScope content that delegates to SearchScreenKt.
 *
 * The fields are shared by both modes and hold different values in each.
 */
public final class TextFieldOrSearchAdapter implements Function1 {
    /**
     * Fixed to 0 or 1 by whichever constructor runs; callers cannot choose it directly.
     */
    public final int kind;
    public final Object state;
    public final boolean enabled;
    public final boolean readOnly;
    public final Object inputService;
    public final Object value;
    public final Object imeOptions;
    public final Object offsetMapping;
    public final Object selectionManager;
    public final Object coroutineScope;
    public final Object bringIntoViewRequester;

    /** Adapter for TextField path (kind=0). */
    public TextFieldOrSearchAdapter(
            LegacyTextFieldState state,
            boolean enabled,
            boolean readOnly,
            TextInputService inputService,
            TextFieldValue value,
            ImeOptions imeOptions,
            OffsetMapping offsetMapping,
            TextFieldSelectionManager selectionManager,
            CoroutineScope coroutineScope,
            BringIntoViewRequester bringIntoViewRequester) {
        this.kind = 0;
        this.state = state;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.inputService = inputService;
        this.value = value;
        this.imeOptions = imeOptions;
        this.offsetMapping = offsetMapping;
        this.selectionManager = selectionManager;
        this.coroutineScope = coroutineScope;
        this.bringIntoViewRequester = bringIntoViewRequester;
    }

    /** Adapter for search results path (kind=1). */
    public TextFieldOrSearchAdapter(
            SearchResults state,
            boolean searchActive,
            Function1 onRelaySettings,
            RelayImageSettings imageSettings,
            Function1 onImeAction,
            Function1 onItemClick,
            Function1 onMessageClick,
            boolean isLoading,
            Function0 onRetry,
            String userPubkey) {
        // Fields are reused by position rather than by name. searchActive goes into enabled,
        // isLoading into readOnly and imageSettings into value. onRelaySettings, onImeAction,
        // onItemClick, onMessageClick and onRetry go into inputService, imeOptions, offsetMapping,
        // selectionManager and coroutineScope, and userPubkey into bringIntoViewRequester.
        this.kind = 1;
        this.state = state;
        this.enabled = searchActive;
        this.inputService = onRelaySettings;
        this.value = imageSettings;
        this.imeOptions = onImeAction;
        this.offsetMapping = onItemClick;
        this.selectionManager = onMessageClick;
        this.readOnly = isLoading;
        this.coroutineScope = onRetry;
        this.bringIntoViewRequester = userPubkey;
    }

    @Override
    public Object invoke(Object p1) {
        if (kind == 0) {
            // The focus path hands its ten stored values to CoreTextFieldKt.c in constructor
            // order, with the FocusState argument last; a non-FocusState argument throws
            // ClassCastException.
            return CoreTextFieldKt.c(
                    (LegacyTextFieldState) state,
                    enabled,
                    readOnly,
                    (TextInputService) inputService,
                    (TextFieldValue) value,
                    (ImeOptions) imeOptions,
                    (OffsetMapping) offsetMapping,
                    (TextFieldSelectionManager) selectionManager,
                    (CoroutineScope) coroutineScope,
                    (BringIntoViewRequester) bringIntoViewRequester,
                    (FocusState) p1);
        } else {
            // The stored values are cast back in the order searchResultsContent takes them.
            // readOnly, which holds isLoading, is passed eighth, just before the retry Function0,
            // and the invoke argument must be a LazyListScope.
            return SearchScreenKt.searchResultsContent(
                    (SearchResults) state,
                    enabled,
                    (Function1) inputService,
                    (RelayImageSettings) value,
                    (Function1) imeOptions,
                    (Function1) offsetMapping,
                    (Function1) selectionManager,
                    readOnly,
                    (Function0) coroutineScope,
                    (String) bringIntoViewRequester,
                    (LazyListScope) p1);
        }
    }
}
