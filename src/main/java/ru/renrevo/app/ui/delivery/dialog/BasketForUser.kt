package ru.renrevo.app.ui.delivery.dialog

/**
 * Constant order fixes ordinal(), so reordering changes any ordinal-based comparison or storage.
 */
enum class BasketForUser {
    NEW_USER, //новый пользователь
    NEW_USER_NOT_HAVE_FLAT, //новый пользователь без квартиры
    OLD_USER, //старый пользователь
}
