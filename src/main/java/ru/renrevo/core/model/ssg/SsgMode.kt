package ru.renrevo.core.model.ssg

/**
 * Java serialization stores enum constants by name, so renaming one breaks already serialized
 * data.
 */
enum class SsgMode {
    REPLACE_ALL_PRODUCTS, // заменить всё
    CUSTOMIZE_PRODUCTS, // корректировать
    REMOVE_ALL_ITEMS // удалить все
}
