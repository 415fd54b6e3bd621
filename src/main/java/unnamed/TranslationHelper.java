/*
 * Gathers calls into the platform view translation API behind static helpers. Callers can build a
 * text translation request, attach a value to it, and read the translated text back from a
 * response. The put and extract helpers use the same "android:text" key, the platform's id for a
 * view's text, so a value written by one is found by the other.
 */
package unnamed;

import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationCallback;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

// ViewTranslationResponse/Request bridge: centralizes the view translation
// API access for text-to-translate requests and response unwrapping.
public abstract class TranslationHelper {
    /**
     * Unchecked cast: a non-null object that is not a ViewTranslationCallback throws
     * ClassCastException.
     */
    public static ViewTranslationCallback castCallback(Object callback) {
        return (ViewTranslationCallback) callback;
    }

    /**
     * The long is forwarded as the builder's second constructor argument, which the platform uses
     * as the virtual child id.
     */
    public static ViewTranslationRequest.Builder createRequestBuilder(AutofillId autofillId, long viewId) {
        ViewTranslationRequest.Builder requestBuilder =
                new ViewTranslationRequest.Builder(autofillId, viewId);
        return requestBuilder;
    }

    public static void noOp() {}

    public static void putTranslatedText(ViewTranslationRequest.Builder requestBuilder, TranslationRequestValue translationValue) {
        // Any earlier value stored under the same key on this builder is replaced.
        requestBuilder.setValue("android:text", translationValue);
    }

    public static TranslationResponseValue extractTranslatedText(ViewTranslationResponse response) {
        // Reads the value under the same key that putTranslatedText writes.
        return response.getValue("android:text");
    }
}
