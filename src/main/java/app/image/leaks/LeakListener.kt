/*
 * Callback for reported shared-reference leaks, with an optional stack trace and a flag telling
 * whether tracking is on.
 */
package app.image.leaks

import com.facebook.common.references.SharedReference

interface LeakListener {

    fun onLeakDetected(reference: SharedReference<Any>, stacktrace: Throwable?)

    val isTrackingEnabled: Boolean
}
