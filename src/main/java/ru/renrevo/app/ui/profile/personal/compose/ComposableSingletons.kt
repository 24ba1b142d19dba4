/*
 * Holds composable lambdas for two user-data screens: one object wraps ShowUserData and the other
 * wraps ShowUserDataReadOnly. In each object, the first lambda is a small RowScope slot (an icon
 * or a text label) exposed through getLambda1. The remaining lambdas each render the screen once
 * with fixed arguments for one state. Every callback passed in is a no-op, so interaction does
 * nothing. The fields are mutable and read at call time, so reassigning one changes what any later
 * caller receives.
 */
package ru.renrevo.app.ui.profile.personal.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.sp
import mocks.mockUser
import resources.Drawables
import ru.renrevo.app.ui.profile.personal.UserDataViewModel
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.core.model.user.Gender
import java.time.LocalDate

/**
 * Groups the lambdas for ShowUserData; its three screen lambdas differ only in the
 * UserDataViewModel.State they pass.
 */
object `ComposableSingletons$ShowUserDataKt` {
    // Icon shown inside the action button
    @JvmField
    var lambda1: @Composable RowScope.() -> Unit = {
        Icon(painterResource(Drawables.actionButtonIcon), null, tint = mediumGray)
    }

    /**
     * Renders ShowUserData in the Loading state. The four text values start empty and the date
     * starts 18 years before the current day; minusYears clamps to the month's last valid day when
     * that day does not exist in the target year. remember keeps these states across
     * recompositions, but they are rebuilt if the lambda leaves composition.
     */
    @JvmField
    var lambda2: @Composable () -> Unit = {
        val state = UserDataViewModel.State.Loading
        val firstInput = remember { mutableStateOf(TextFieldValue("")) }
        val secondInput = remember { mutableStateOf(TextFieldValue("")) }
        val thirdInput = remember { mutableStateOf(TextFieldValue("")) }
        val fourthInput = remember { mutableStateOf(TextFieldValue("")) }
        val date = remember { mutableStateOf(LocalDate.now().minusYears(18L)) }
        val gender = remember { mutableStateOf(Gender.FEMALE) }
        ShowUserData(
            state,
            firstInput,
            secondInput,
            thirdInput,
            fourthInput,
            date,
            gender,
            {},
            {},
            {},
            null,
            {},
            {},
            {},
            {},
            {},
        )
    }

    /**
     * Same setup as lambda2 but with a Custom state built from mockUser(), so the inputs stay
     * empty while the state carries user data.
     */
    @JvmField
    var lambda3: @Composable () -> Unit = {
        val state = UserDataViewModel.State.Custom(mockUser())
        val firstInput = remember { mutableStateOf(TextFieldValue("")) }
        val secondInput = remember { mutableStateOf(TextFieldValue("")) }
        val thirdInput = remember { mutableStateOf(TextFieldValue("")) }
        val fourthInput = remember { mutableStateOf(TextFieldValue("")) }
        val date = remember { mutableStateOf(LocalDate.now().minusYears(18L)) }
        val gender = remember { mutableStateOf(Gender.FEMALE) }
        ShowUserData(
            state,
            firstInput,
            secondInput,
            thirdInput,
            fourthInput,
            date,
            gender,
            {},
            {},
            {},
            null,
            {},
            {},
            {},
            {},
            {},
        )
    }

    /**
     * Same setup again with an Edit state over mockUser() and false as its second argument;
     * mockUser() is called again on each recomposition because its result is not remembered.
     */
    @JvmField
    var lambda4: @Composable () -> Unit = {
        val state = UserDataViewModel.State.Edit(mockUser(), false)
        val firstInput = remember { mutableStateOf(TextFieldValue("")) }
        val secondInput = remember { mutableStateOf(TextFieldValue("")) }
        val thirdInput = remember { mutableStateOf(TextFieldValue("")) }
        val fourthInput = remember { mutableStateOf(TextFieldValue("")) }
        val date = remember { mutableStateOf(LocalDate.now().minusYears(18L)) }
        val gender = remember { mutableStateOf(Gender.FEMALE) }
        ShowUserData(
            state,
            firstInput,
            secondInput,
            thirdInput,
            fourthInput,
            date,
            gender,
            {},
            {},
            {},
            null,
            {},
            {},
            {},
            {},
            {},
        )
    }

    /**
     * Returns whatever lambda1 holds at call time, so a reassignment of the field is seen here.
     */
    fun getLambda1(): @Composable RowScope.() -> Unit = lambda1
}

/**
 * Groups the lambdas for ShowUserDataReadOnly; each of its screen lambdas wraps the call in a
 * Column and passes fixed strings.
 */
object `ComposableSingletons$ShowUserDataReadOnlyKt` {
    // Label of the confirm text button
    @JvmField
    var lambda1: @Composable RowScope.() -> Unit = {
        Text(
            "\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u044c",
            style = getStyleText(TextSize.Custom(14.sp)),
        )
    }

    /**
     * Passes "inex" as the third string, with the first flag true and the second false.
     */
    @JvmField
    var lambda2: @Composable () -> Unit = {
        Column {
            ShowUserDataReadOnly(
                "sdkkm dgkhlmdfgl dfklgmh",
                "+7 900 000 00-00",
                "inex",
                "12 july 1222",
                "\u043c\u0443\u0436\u0441\u043a\u043e\u0439",
                true,
                false,
                {},
                {},
                {},
                {},
            )
        }
    }

    /**
     * Shortens the third string to "in" and swaps the flags, so the first is false and the second
     * true.
     */
    @JvmField
    var lambda3: @Composable () -> Unit = {
        Column {
            ShowUserDataReadOnly(
                "sdkkm dgkhlmdfgl dfklgmh",
                "+7 900 000 00-00",
                "in",
                "12 july 1222",
                "\u043c\u0443\u0436\u0441\u043a\u043e\u0439",
                false,
                true,
                {},
                {},
                {},
                {},
            )
        }
    }

    /**
     * Keeps "in" but sets both flags false, covering the case where neither flag applies.
     */
    @JvmField
    var lambda4: @Composable () -> Unit = {
        Column {
            ShowUserDataReadOnly(
                "sdkkm dgkhlmdfgl dfklgmh",
                "+7 900 000 00-00",
                "in",
                "12 july 1222",
                "\u043c\u0443\u0436\u0441\u043a\u043e\u0439",
                false,
                false,
                {},
                {},
                {},
                {},
            )
        }
    }

    /**
     * Same as lambda4 except that the third string is empty, covering the empty-value case for
     * that argument.
     */
    @JvmField
    var lambda5: @Composable () -> Unit = {
        Column {
            ShowUserDataReadOnly(
                "sdkkm dgkhlmdfgl dfklgmh",
                "+7 900 000 00-00",
                "",
                "12 july 1222",
                "\u043c\u0443\u0436\u0441\u043a\u043e\u0439",
                false,
                false,
                {},
                {},
                {},
                {},
            )
        }
    }

    /**
     * Like the other getter, reads the current field value rather than a copy taken when the
     * object was created.
     */
    fun getLambda1(): @Composable RowScope.() -> Unit = lambda1
}
