/*
 * Converts catalog grid enums from the data layer into their core-model counterparts. The JvmName
 * annotation fixes the name of the Java class that holds these top-level functions.
 */
@file:JvmName("CatalogGridSectionItemSizeDTOKt")

package ru.renrevo.data.models.catalog

import ru.renrevo.core.model.catalog.CatalogGridSectionItemRuleImage
import ru.renrevo.core.model.catalog.CatalogGridSectionItemSize

/**
 * The receiver is nullable; since both constants are mapped, the else branch catches only null and
 * falls back to CATEGORY.
 */
fun CatalogGridSectionItemRuleImageDTO?.toCatalogGridSectionItemRuleImage() =
    when (this) {
        CatalogGridSectionItemRuleImageDTO.STORY -> CatalogGridSectionItemRuleImage.STORY
        CatalogGridSectionItemRuleImageDTO.CATEGORY -> CatalogGridSectionItemRuleImage.CATEGORY
        else -> CatalogGridSectionItemRuleImage.CATEGORY
    }

/**
 * No else branch is needed because the receiver is non-null and every constant is listed; adding a
 * constant to CatalogGridSectionItemSizeDTO breaks compilation until it is mapped here.
 */
fun CatalogGridSectionItemSizeDTO.toCatalogGridSectionItemSize() =
    when (this) {
        CatalogGridSectionItemSizeDTO.XL -> CatalogGridSectionItemSize.XL
        CatalogGridSectionItemSizeDTO.L -> CatalogGridSectionItemSize.L
        CatalogGridSectionItemSizeDTO.M -> CatalogGridSectionItemSize.M
        CatalogGridSectionItemSizeDTO.S -> CatalogGridSectionItemSize.S
    }
