/*
 * Copies the four slicing-info title and description fields from SlicingInfoDTO into the core
 * SlicingInfo model, one to one.
 */
@file:JvmName("SlicingInfoDTOKt")

package ru.renrevo.data.models.basket

import ru.renrevo.core.model.basket.SlicingInfo

fun SlicingInfoDTO.toSlicingInfo(): SlicingInfo =
    SlicingInfo(slicingInfoButtonTitle = slicingInfoButtonTitle, slicingInfoButtonDescription = slicingInfoButtonDescription, slicingInfoTitle = slicingInfoTitle, slicingInfoDescription = slicingInfoDescription)
