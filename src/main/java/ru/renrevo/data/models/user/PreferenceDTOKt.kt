/*
 * Maps PreferenceDTO to the core Preference, passing id then name.
 */
@file:JvmName("PreferenceDTOKt")

package ru.renrevo.data.models.user

import ru.renrevo.core.model.user.Preference

fun PreferenceDTO.toPreference () = Preference (this.id, this.name)
