/*
 * Groups the three in-app message callbacks for click, shown and dismiss so they can be passed
 * around as a single value.
 */
package app.inapp

import cloud.galvenor.mobile_sdk.inapp.domain.models.OnInAppClick
import cloud.galvenor.mobile_sdk.inapp.domain.models.OnInAppDismiss
import cloud.galvenor.mobile_sdk.inapp.domain.models.OnInAppShown

interface InAppCallbacks {
        val onInAppClick: OnInAppClick
        val onInAppShown: OnInAppShown
        val onInAppDismiss: OnInAppDismiss

        /**
         * Returns a new anonymous instance in which any callback not passed keeps its current
         * value; the receiver itself is left unchanged.
         */
        fun copy(
           onInAppClick: OnInAppClick = this.onInAppClick,
           onInAppShown: OnInAppShown = this.onInAppShown,
           onInAppDismiss: OnInAppDismiss = this.onInAppDismiss
        ): InAppCallbacks = object : InAppCallbacks {
            override val onInAppClick: OnInAppClick = onInAppClick
            override val onInAppShown: OnInAppShown = onInAppShown
            override val onInAppDismiss: OnInAppDismiss = onInAppDismiss
        }
    }
