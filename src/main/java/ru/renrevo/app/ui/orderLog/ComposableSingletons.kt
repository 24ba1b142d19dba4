/*
 * Holds reusable composable lambdas for the order log screen: two gray decorative icons and one
 * OrderShortItem rendered with sample data and empty callbacks.
 */
package ru.renrevo.app.ui.orderLog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.res.DrawableIds
import ru.renrevo.common.ui.core.getMediumGray
import ru.renrevo.core.model.ordershort.OrderShort
import app.preview.OrderSamples
import java.time.LocalDate

/**
 * Each lambda is a val in an object, so it is created once and the same instance is reused.
 */
internal object `ComposableSingletons$OrderLogFragmentKt` {

    /**
     * Draws the order log icon at 24 dp with the medium gray tint; the null content description
     * marks it as decorative.
     */
    val lambda1: @Composable () -> Unit = {
        Icon(
            painterResource(DrawableIds.orderLogIcon),
            null,
            Modifier.size(24.dp),
            getMediumGray()
        )
    }
}

internal object `ComposableSingletons$OrderShortItemKt` {

    /**
     * The RowScope receiver is what makes align(Alignment.CenterVertically) available. Padding
     * comes before size, so the 18 dp icon takes 26 dp of row width.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        androidx.compose.material.Icon(
            painterResource(DrawableIds.actionButtonIcon),
            null,
            Modifier.padding(horizontal = 4.dp).size(18.dp).align(Alignment.CenterVertically),
            getMediumGray()
        )
    }

    /**
     * Renders one item from OrderSamples.create(false) with a fixed message string; every callback
     * ignores its arguments, so interactions do nothing.
     */
    val lambda2: @Composable () -> Unit = {
        OrderShortItem(
            OrderSamples.previewOrder(OrderSamples.create(false)),
            true,
            "\u041e\u043f\u043b\u0430\u0442\u0430 \u043d\u0435 \u043f\u0440\u043e\u0448\u043b\u0430",
            { _: String -> },
            { _: OrderShort -> },
            { _: String, _: String, _: LocalDate?, _: List<String>? -> },
            { _: String -> }
        )
    }
}
