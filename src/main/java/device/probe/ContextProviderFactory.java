/*
 * Builds Fingerprinter instances as FingerprintFactory objects bound to an application-level
 * Context.
 */
package device.probe;

import android.app.Application;
import android.content.Context;

/** Creates {@link Fingerprinter} instances based on an Application Context. */
public final class ContextProviderFactory implements FingerprintProvider {

  private final Context context;

  public ContextProviderFactory(Context context) {
    // An Application is kept as is, and any other Context is replaced by its application context;
    // a null context fails here with NullPointerException.
    if (context instanceof Application) {
      this.context = context;
    } else {
      this.context = context.getApplicationContext();
    }
  }

  @Override
  public Fingerprinter createFingerprinter() {
      return new FingerprintFactory(context);
  }
}
