package ru.renrevo.common.navigation

/** The tabs of the bottom bar; index is the tab's stack in the navigation controller. */
enum class MenuItem(val index: Int) {
    MAIN(0),
    CATALOG(1),
    PROMOTIONS(2),
    BASKET(3),
    PROFILE(4)
}
