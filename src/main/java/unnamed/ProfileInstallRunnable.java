/*
 * Runnable holding a Context. When run, it calls ProfileInstallerInitializer.b with that context
 * for $id$ 0 and ProfileInstallerInitializer.a for any other id, and returns nothing.
 */
package unnamed;

import android.content.Context;

import androidx.profileinstaller.ProfileInstallerInitializer;

public final class ProfileInstallRunnable implements Runnable {
  private final int $id$;

  private final Context context;

  public ProfileInstallRunnable(Context context, int $id$) {
    this.$id$ = $id$;
    this.context = context;
  }

  @Override
  public final void run() {
    switch ($id$) {
      case 0:
      ProfileInstallerInitializer.b(context);
      break;
      default:
      ProfileInstallerInitializer.a(context);
      break;
    }
  }
}
