/*
 * Two plain constants, ADD and QUANT, with no behaviour attached.
 */
package ru.renrevo.app.ui.common.composecomponents.buttonproduct

enum class MockProductCartButtonUi {
    ADD, QUANT
}
