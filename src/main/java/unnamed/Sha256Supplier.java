/*
 * A stateless Supplier that returns the result of Sha256_jvmAndroidKt.a on each get call.
 */
package unnamed;

import com.bririria.quartz.utils.sha256.Sha256_jvmAndroidKt;

import java.util.function.Supplier;

public final class Sha256Supplier implements Supplier {
    @Override
    public final Object get() {
        return Sha256_jvmAndroidKt.a();
    }
}
