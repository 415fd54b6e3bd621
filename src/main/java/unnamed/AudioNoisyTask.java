/*
 * Lets one AudioBecomingNoisyManager be scheduled as a Runnable. run calls a static helper chosen
 * by $kind: 0 selects a, and every other value, negatives included, selects b.
 */
package unnamed;

public final class AudioNoisyTask implements Runnable {

    public final int $kind;
    public final androidx.media3.common.audio.AudioBecomingNoisyManager manager;

    public AudioNoisyTask(androidx.media3.common.audio.AudioBecomingNoisyManager manager, int $kind) { this.$kind = $kind; this.manager = manager; }

    @Override public final void run() {
        switch ($kind) {
            case 0: androidx.media3.common.audio.AudioBecomingNoisyManager.a(manager); break;
            default: androidx.media3.common.audio.AudioBecomingNoisyManager.b(manager); break;
        }
    }
}
