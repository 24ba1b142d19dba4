package spay.sdk.ui

/** The bank's pod the session sticks to, as its last answer named it (x-pod-sticky). */
class PodStickyHandler {
    var podSticky: String? = null
}
