/*
 * Holds an action group's optional name and icon from JSON and maps it into the core ActionGroup.
 */
package ru.renrevo.data.models.order

import android.os.Parcelable
import com.squareup.moshi.Json
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import ru.renrevo.core.model.order.ActionGroup

/**
 * Both fields default to null when their keys are absent.
 */
@Parcelize
data class ActionGroupDTO(
    @Json(name = "name") val name: String? = null,
    @Json(name = "icon") val icon: String? = null
) : Parcelable, Serializable

fun ActionGroupDTO.toActionGroup(): ActionGroup = ActionGroup(
    name = name,
    icon = icon
)
