/*
 * Maps each SsgMode to an index from 1 to 3; the exhaustive when stops compiling if a mode is
 * added without a branch.
 */
package app.ui.ssg

import ru.renrevo.core.model.ssg.SsgMode

fun SsgMode.toIndex(): Int {
    return when (this) {
        SsgMode.REPLACE_ALL_PRODUCTS -> 1
        SsgMode.CUSTOMIZE_PRODUCTS -> 2
        SsgMode.REMOVE_ALL_ITEMS -> 3
    }
}
