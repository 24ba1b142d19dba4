/*
 * Maps each analytics tag constant to the lowercase string it carries.
 */
package ru.renrevo.common

enum class AnalyticTags(val displayName: String) {
    Type("type"),
    ElementClick("element_click"),
    Action("action"),
    View("view"),
    Click("click"),
    Name("name")
}
