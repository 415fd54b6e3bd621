/*
 * Collects static one-line wrappers around Android Bluetooth GATT, text layout, accessibility and
 * input method APIs; several of them fix some arguments so callers pass fewer.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.graphics.text.LineBreakConfig;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.EditorBoundsInfo;

public abstract class PlatformCompat {

    public static int writeCharacteristicValue(
            BluetoothGatt gatt,
            BluetoothGattCharacteristic characteristic,
            byte[] value) {
        // Uses the default write type, which asks the remote device for a response; the returned
        // int is the platform's status code for the write request.
        return gatt.writeCharacteristic(
                characteristic,
                value,
                BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    }

    public static int notifyCharacteristicChanged(
            BluetoothGattServer gattServer,
            BluetoothDevice device,
            BluetoothGattCharacteristic characteristic,
            byte[] value) {
        // Passing false for confirm sends a notification rather than an indication, so the client
        // does not acknowledge it.
        return gattServer.notifyCharacteristicChanged(device, characteristic, false, value);
    }

    public static BoringLayout.Metrics createBoringMetrics(
            CharSequence charSequence, TextPaint paint, TextDirectionHeuristic textDir) {
        // Always opts into fallback line spacing and passes null metrics so that a new Metrics
        // object is allocated; the result is null when the text is not boring.
        return BoringLayout.isBoring(charSequence, paint, textDir, true, null);
    }

    public static BoringLayout createBoringLayout(
            CharSequence text,
            TextPaint paint,
            int outerWidth,
            Layout.Alignment alignment,
            float spacingMult,
            float spacingAdd,
            BoringLayout.Metrics metrics,
            boolean includePad,
            boolean fallbackLineSpacing,
            TextUtils.TruncateAt ellipsize,
            int ellipsizedWidth) {
        // The platform constructor takes fallbackLineSpacing last, after ellipsizedWidth, so the
        // wrapper's parameters are remapped to that order here.
        return new BoringLayout(
                text,
                paint,
                outerWidth,
                alignment,
                spacingMult,
                spacingAdd,
                metrics,
                includePad,
                ellipsize,
                ellipsizedWidth,
                fallbackLineSpacing);
    }

    public static AccessibilityManager.AccessibilityServicesStateChangeListener asStateChangeListener(
            Object listener) {
        // Unchecked cast: a listener of any other type throws ClassCastException.
        return (AccessibilityManager.AccessibilityServicesStateChangeListener) listener;
    }

    public static EditorBoundsInfo.Builder newEditorBoundsInfoBuilder() {
        return new EditorBoundsInfo.Builder();
    }

    public static void writeDescriptorValue(
            BluetoothGatt gatt, BluetoothGattDescriptor descriptor, byte[] value) {
        gatt.writeDescriptor(descriptor, value);
    }

    public static void applyLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig config) {
        // Changes the builder in place, so the caller keeps using its own builder reference.
        builder.setLineBreakConfig(config);
    }
}
