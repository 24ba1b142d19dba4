/*
 * Sends comment-dialog effects through mutableRepeatState, filling each from the status code and
 * text stored in the current state.
 */
package ru.renrevo.app.ui.order.details

import order.OrderDetailsEffect

internal suspend fun OrderDetailsViewModel.noEditComment1(
    forShops: Boolean?,
    enabled: Boolean,
    region: Int?,
    forDelivery: Boolean?,
) {
    // A null or false flag skips that dialog; if both flags are true, the order dialog is sent
    // before the delivery dialog.
    if (forShops == true) {
        mutableRepeatState.send(
            OrderDetailsEffect.OpenShowDialogForCommentOrder(
                enabled,
                region,
                state.value.commentForOrder?.statusCode,
                state.value.commentForOrder?.textComment
            )
        )
    }

    if (forDelivery == true) {
        mutableRepeatState.send(
            OrderDetailsEffect.OpenShowDialogForCommentDelivery(
                enabled,
                region,
                state.value.commentForDelivery?.statusCode,
                state.value.commentForDelivery?.textComment
            )
        )
    }
}
