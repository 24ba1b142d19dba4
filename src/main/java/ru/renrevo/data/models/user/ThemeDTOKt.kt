/*
 * Maps each ThemeDTO to the Theme of the same name. The when is exhaustive, so a new constant
 * without a branch fails to compile.
 */
@file:JvmName("ThemeDTOKt")

package ru.renrevo.data.models.user

import ru.renrevo.core.model.user.Theme

fun ThemeDTO.toTheme(): Theme =
    when(this) {
        ThemeDTO.Light -> Theme.Light
        ThemeDTO.Dark -> Theme.Dark
        ThemeDTO.SystemLight -> Theme.SystemLight
        ThemeDTO.SystemDark -> Theme.SystemDark
    }
