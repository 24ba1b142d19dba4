/*
 * Groups an optional header, name-error text and body list for one modal, all null by default.
 */
package ru.renrevo.core.model.helper

import java.io.Serializable

data class ModalFriend(
    val friendModalHead: StringsModel? = null,
    val friendNameErrMsg: StringsModel? = null,
    val friendModalBody: ListDescriptionModel? = null
) : Serializable
