/*
 * Comment text with enabled and visibility flags; statusCode is optional, null by default.
 */
package app.order.delivery

import ru.renrevo.core.model.order.OrderCode

data class CommentState(
    val enabled: Boolean,
    val visibility: Boolean,
    val textComment: String?,
    val statusCode: OrderCode? = null
)
