package spay.sdk.ui

/**
 * The SDK's graph as its screens take it when they attach (BaseVmFragment.restoreUserId): the graph
 * of the payment RedirectActivity runs, which sets it as it opens.
 */
internal object SdkComponentHolder {
    var component: Component? = null

    class Component(val appModule: SdkComponent)
}
