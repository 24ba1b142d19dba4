@file:JvmName("SlicingInfoDTOKt")

package ru.renrevo.data.models.basket

import ru.renrevo.core.model.basket.SlicingInfo

/**
 * Each slicingInfo-prefixed field maps to the same name without that prefix.
 */
fun SlicingInfoDTO.toSlicingInfo(): SlicingInfo =
    SlicingInfo(buttonTitle = slicingInfoButtonTitle, buttonDescription = slicingInfoButtonDescription, title = slicingInfoTitle, description = slicingInfoDescription)
