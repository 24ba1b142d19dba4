package app.preview

import ru.renrevo.app.ui.hotkeys.components.ItemHotKeyUi
import ru.renrevo.app.ui.orderLog.PagingState
import ru.renrevo.core.model.region.Region

object MiscSamples {

    fun regions() = listOf(
        Region(
            id = 1,
            name = "Москва и область",
            boundingBox = null
        ),
        Region(
            id = 2,
            name = "Нижний Новгород и область",
            boundingBox = null
        )
    )

    /**
     * Wraps any list as one loaded page with no error and localUpdate false. page 1 and totalCount 10
     * stay fixed whatever the list size.
     */
    fun <T> paginate(list: List<T>): PagingState<T> {
        return PagingState(
            loading = false,
            localUpdate = false,
            data = list,
            error = null,
            page = 1,
            totalCount = 10
        )
    }

    /**
     * Two of the six hot keys are selected; the other four keep the constructor default for
     * isActive.
     */
    fun hotkeyItems(): List<ItemHotKeyUi> = listOf(
        ItemHotKeyUi(
            title = "Лучший покупатель",
            isActive = true
        ),
        ItemHotKeyUi(
            title = "Привязать бейдж"
        ),
        ItemHotKeyUi(
            title = "Сделать заказ",
            isActive = true
        ),
        ItemHotKeyUi(
            title = "Куулкулятор шашлыка"
        ),
        ItemHotKeyUi(
            title = "Избранное"
        ),
        ItemHotKeyUi(
            title = "Мои заказы"
        ),
    )
}
