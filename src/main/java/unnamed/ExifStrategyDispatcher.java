/*
 * Wraps one of three static ExifOrientationStrategy checks in one instance, chosen by the index
 * given at construction.
 */
package unnamed;

import coil3.decode.ExifOrientationStrategy;

import okio.BufferedSource;

public final class ExifStrategyDispatcher implements ExifOrientationStrategy {

    public final int index;

    public ExifStrategyDispatcher(int index) {
        this.index = index;
    }

    @Override
    public final boolean supports(String p1, BufferedSource p2) {
        // Indices 0 and 1 pick b and c; every other value, negatives included, falls to a.
        return switch (this.index) {
            case 0 -> ExifOrientationStrategy.b(p1, p2);
            case 1 -> ExifOrientationStrategy.c(p1, p2);
            default -> ExifOrientationStrategy.a(p1, p2);
        };
    }
}
