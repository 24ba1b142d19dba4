/*
 * Holds one divider predicate over neighbour item types, plus its color and side insets.
 */
package decor

import app.res.ColorIds

class DividerRule(
    val shouldShowDivider: (Int, Int, Int) -> Boolean,
    val dividerColor: Int = ColorIds.divider,
    val paddingLeftDps: Int = 0,
    val paddingRightDps: Int = 0,
)
