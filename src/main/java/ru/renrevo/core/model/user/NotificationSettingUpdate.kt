/*
 * Both fields are non-null, so an update always carries an id and a definite selected state.
 */
package ru.renrevo.core.model.user

import java.io.Serializable

data class NotificationSettingUpdate(
    val id: String,
    val selected: Boolean
): Serializable
