/*
 * Copies the modal text from the DTO into the core SSGBasketText model.
 */
@file:JvmName("SSGBasketTextDTOKt")

package ru.renrevo.data.models.basket

import ru.renrevo.core.model.basket.SSGBasketText

fun SSGBasketTextDTO.toSSGBasketText(): SSGBasketText =
    SSGBasketText(ssgModalText = ssgModalText)
