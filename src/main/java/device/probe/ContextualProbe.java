/*
 * Binds ContextualParameterBase to parameter type L, adding no behavior of its own.
 */
package device.probe;

import android.content.Context;

import zone.bi.mobile.fingerprint.api.ParameterType;

class ContextualProbe extends ContextualParameterBase {
  ContextualProbe(Context appContext, ParameterCache cache) {
    super(ParameterType.L, appContext, cache);
  }
}
