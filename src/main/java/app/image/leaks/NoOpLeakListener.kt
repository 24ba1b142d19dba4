/*
 * LeakListener that ignores every leak report and always reports tracking as disabled.
 */
package app.image.leaks

import com.facebook.common.references.SharedReference

class NoOpLeakListener : LeakListener {
    override fun onLeakDetected(reference: SharedReference<Any>, stacktrace: Throwable?) {

    }

    override val isTrackingEnabled: Boolean
        get() = false
}
