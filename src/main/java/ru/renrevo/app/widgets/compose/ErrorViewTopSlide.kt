/*
 * Shows a failure as a rounded banner that slides down from above its own top edge.
 * `ErrorViewTopSlide` passes the failure through `parseError` to get an optional icon and an
 * optional message, then draws them in a row inside `AnimatedVisibility`. Visibility lives in
 * remembered state keyed on the failure's hash code, so it starts true for any failure and false
 * for null. The mapping calls `stringResource`, so it runs during composition and is recomputed on
 * every recomposition.
 */
package ru.renrevo.app.widgets.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.app.R
import ru.renrevo.app.domain.model.BanType
import ru.renrevo.app.domain.model.DeliveryFailure
import ru.renrevo.app.domain.model.EnterAddressScreenFailure
import ru.renrevo.app.domain.model.StoryFailure
import ru.renrevo.common.ui.R as CommonR
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.colorPrimary
import ru.renrevo.common.ui.core.iconPrimary
import ru.renrevo.common.ui.core.textStyle
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.error.NetworkFailure
import ru.renrevo.data.models.error.tryToExtractErrorMsg

@Composable
fun ErrorViewTopSlide(
    failure: Failure?,
) {
    // The key is the hash code, not the failure itself. A failure with a new hash recreates the
    // state as `failure != null`. One with the same hash keeps the existing state. A null failure
    // hashes to 0 in Kotlin.
    val visibleState = remember(failure.hashCode()) { mutableStateOf(failure != null) }
    var msgError: String? = null
    var iconRes: Int? = null

    // Without a failure, both locals stay null, so the row would hold only the leading spacer.
    failure?.let {
        val pair = it.parseError()
        iconRes = pair.first
        msgError = pair.second
    }

    // The offset lambdas return minus the full height. The banner enters over 150ms from one
    // height above its place and leaves over 250ms back to the same offset.
    AnimatedVisibility(
        visible = visibleState.value,
        enter = slideInVertically(
            animationSpec = tween(durationMillis = 150, easing = LinearOutSlowInEasing)
        ) { -it },
        exit = slideOutVertically(
            animationSpec = tween(durationMillis = 250, easing = FastOutLinearInEasing)
        ) { -it },
    ) {
        // Padding comes before background, so the outer 16dp margin stays transparent and the
        // rounded fill covers only the inner area.
        Row(
            modifier = Modifier
                .padding(16.dp)
                .background(
                    color = colorPrimary(),
                    shape = RoundedCornerShape(16.dp)
                )
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A fixed 12dp start gap is needed because neither the icon nor the text has start
            // padding.
            Spacer(modifier = Modifier.width(12.dp))

            // Network and story failures give a null icon. In that case the text follows the 12dp
            // spacer directly.
            iconRes?.let {
                Icon(
                    modifier = Modifier.padding(end = 8.dp),
                    painter = painterResource(id = it),
                    contentDescription = null,
                    tint = iconPrimary()
                )
            }

            // A `DeliveryFailure` whose own msg is null ends up here with no text, leaving only
            // the icon.
            msgError?.let {
                Text(
                    modifier = Modifier.padding(
                        top = 16.dp,
                        end = 16.dp,
                        bottom = 16.dp
                    ),
                    text = it,
                    style = textStyle(TextSize.TextSizeQ(14.sp)),
                )
            }
        }
    }

}

/**
 * Maps a failure to a pair of drawable id and message. The `when` branches are tried in order and
 * the first match wins, so types not named here fall to the generic error icon and input-error
 * text.
 */
@Composable
private fun Failure.parseError(): Pair<Int?, String?> {
    val iconId: Int?
    val msg: String?
    when (this) {
        is EnterAddressScreenFailure.HouseNotFound -> {
            iconId = R.drawable.ic_map_point
            msg = stringResource(R.string.house_and_other_enter_error)
        }
        is EnterAddressScreenFailure.ChangeRegion -> {
            iconId = R.drawable.ic_warning
            msg = stringResource(R.string.message_change_region)
        }
        is DeliveryFailure -> {
            // `ExceededWeight` and `EmptyDeliveryAddress` share the box icon. `UNKNOWN` and any
            // other value get the error icon.
            iconId = when (this.banType) {
                BanType.DeliveryAlcohol -> R.drawable.ic_alco
                BanType.ExceededWeight -> R.drawable.ic_box
                BanType.NotSelectedShop -> R.drawable.ic_warning
                BanType.NotSelectedDate -> R.drawable.ic_clock
                BanType.EmptyDeliveryAddress -> R.drawable.ic_box
                BanType.UNKNOWN -> R.drawable.ic_error
                else -> R.drawable.ic_error
            }
            // A delivery failure supplies its own message, unlike the address-screen cases, which
            // read fixed string resources.
            msg = this.msg
        }
        is EnterAddressScreenFailure.DeliveryNotAccess -> {
            iconId = R.drawable.ic_box
            msg = stringResource(R.string.out_of_the_delivery_zone)
        }
        is EnterAddressScreenFailure.SelectSuggest -> {
            iconId = R.drawable.ic_plus
            msg = stringResource(R.string.you_need_to_select_in_the_hint)
        }
        is EnterAddressScreenFailure.FlatRequired -> {
            iconId = R.drawable.ic_map_point
            msg = stringResource(R.string.flat_required)
        }
        is ApiFailure -> {
            // A 400 code keeps the server's message unless it is null or empty. For example, code
            // 400 with msg "" shows the common `input_error` string with the map-point icon. Any
            // other code uses `tryToExtractErrorMsg` with the error icon.
            if (this.code == 400) {
                iconId = R.drawable.ic_map_point
                msg = if (this.msg.isNullOrEmpty()) {
                    stringResource(id = CommonR.string.input_error)
                } else {
                    this.msg
                }
            } else {
                iconId = R.drawable.ic_error
                msg = tryToExtractErrorMsg()
            }
        }
        is NetworkFailure -> {
            iconId = null
            msg = stringResource(id = R.string.network_error)
        }
        is StoryFailure -> {
            iconId = null
            msg = stringResource(id = R.string.no_data_found_for_this_story)
        }
        else -> {
            // Fallback for every failure type not matched above.
            iconId = R.drawable.ic_error
            msg = stringResource(id = CommonR.string.input_error)
        }
    }
    return Pair<Int?, String?>(iconId, msg)
}
