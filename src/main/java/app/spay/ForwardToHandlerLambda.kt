package app.spay

import spay.sdk.ui.NoCardLayoutFragment
import spay.sdk.ui.OwnerActionCollectorB
import kotlinx.coroutines.flow.t_2

public suspend fun forwardToHandler(
    `$this`: t_2<*>,
    handler: NoCardLayoutFragment
) {
    // Suspends until the flow ends; every emission goes to one collector bound to handler.
    `$this`.collect(OwnerActionCollectorB(handler))
}
