/*
 * Builds the top bar from the current screen state: the order number is formatted into the title
 * resource, and back defers to the activity's back handling.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.res.MainResourceIds
import ru.renrevo.common.ui.basecompose.func.TopBarRenreVo

/** Top bar of the order details screen: the order number title and the back arrow. */
@Composable
internal fun OrderDetailsTopBarContent(
    orderDetailsDelegate: State<OrderDetailsState>,
    fragment: OrderDetailsFragment,
) {
    val titleRes = MainResourceIds.orderNumberTitle
    val state = orderDetailsDelegate.value
    // Until the state is Success, or while the number is null, an empty string is formatted into
    // the title.
    val number = (state as? OrderDetailsState.Success)?.order?.number.orEmpty()

    TopBarRenreVo(
        title = stringResource(titleRes, number),
        backVisible = true,
        onClickBack = { fragment.requireActivity().onBackPressed() },
    )
}
