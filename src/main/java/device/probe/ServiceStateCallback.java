/*
 * Joins TelephonyCallback and its ServiceStateListener interface into one abstract type for
 * subclasses to extend.
 */
package device.probe;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyCallback.ServiceStateListener;

abstract class ServiceStateCallback extends TelephonyCallback implements ServiceStateListener {
}
