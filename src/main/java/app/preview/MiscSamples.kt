package app.preview

import ru.renrevo.app.ui.hotkeys.components.ItemHotKeyUi
import ru.renrevo.app.ui.orderLog.PagingState
import ru.renrevo.core.model.region.Region

object MiscSamples {

    fun regions() = listOf(
        Region(
            regionId = 1,
            name = "Москва и область",
            synonym = null
        ),
        Region(
            regionId = 2,
            name = "Нижний Новгород и область",
            synonym = null
        )
    )

    /**
     * Wraps any list as one loaded page with no error and isLastPage false. limit 1 and offset 10
     * stay fixed whatever the list size.
     */
    fun <T> paginate(list: List<T>): PagingState<T> {
        return PagingState(
            isLoading = false,
            isLastPage = false,
            data = list,
            error = null,
            limit = 1,
            offset = 10
        )
    }

    /**
     * Two of the six hot keys are selected; the other four keep the constructor default for
     * isSelected.
     */
    fun hotkeyItems(): List<ItemHotKeyUi> = listOf(
        ItemHotKeyUi(
            name = "Лучший покупатель",
            isSelected = true
        ),
        ItemHotKeyUi(
            name = "Привязать бейдж"
        ),
        ItemHotKeyUi(
            name = "Сделать заказ",
            isSelected = true
        ),
        ItemHotKeyUi(
            name = "Куулкулятор шашлыка"
        ),
        ItemHotKeyUi(
            name = "Избранное"
        ),
        ItemHotKeyUi(
            name = "Мои заказы"
        ),
    )
}
