/*
 * Reports Coil's online status by delegating to the static ConnectivityChecker.a helper.
 */
package unnamed;

import coil3.network.ConnectivityChecker;

public final class ConnectivityCheckerImpl implements ConnectivityChecker {
    @Override // coil3.network.ConnectivityChecker
    public final boolean isOnline() {
        return ConnectivityChecker.a();
    }
}
