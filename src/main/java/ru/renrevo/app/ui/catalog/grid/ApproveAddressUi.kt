/*
 * Visibility flag and two optional button labels, hidden and unlabelled by default.
 */
package ru.renrevo.app.ui.catalog.grid

data class ApproveAddressUi(
    val isShow: Boolean = false, val nameFirstBtn: String? = null, val nameSecondBtn: String? = null
)
