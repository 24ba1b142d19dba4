package mappers

import ru.renrevo.app.ui.basket.compose_components.uiitems.widget.BasketWidgetUiState
import ru.renrevo.app.ui.basket.compose_components.uiitems.widget.WidgetUi
import ru.renrevo.core.model.basket.BasketWidgetResponse

/**
 * The basket's server widgets as the carousel shows them: visible when there is at least one,
 * scrolling when there are several, turning pages at the server's interval (seconds).
 */
object BasketWidgetMapper {
    fun toUiState(basketWidgetResponse: BasketWidgetResponse): BasketWidgetUiState {
        val widgets = basketWidgetResponse.widgets.orEmpty().map {
            WidgetUi(
                it.id, it.type, it.title, it.titleColor, it.subTitle, it.subTitleColor, it.image, it.bgColor, it.label,
                it.labelColor, it.labelIcon, it.button, it.buttonBgColor, it.buttonTextColor, it.productAddIcon,
                it.productId, it.action
            )
        }
        return BasketWidgetUiState(
            isVisible = widgets.isNotEmpty(),
            isScrollable = widgets.size > 1,
            widgets = widgets,
            interval = basketWidgetResponse.settings?.interval?.let { (it * 1000).toLong() } ?: BasketWidgetUiState().interval
        )
    }
}
