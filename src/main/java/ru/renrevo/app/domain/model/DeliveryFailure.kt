/*
 * A Failure that carries a BanType and an optional message.
 */
package ru.renrevo.app.domain.model

import ru.renrevo.core.model.error.Failure

class DeliveryFailure(val banType: BanType,val msg: String? = null) : Failure()
