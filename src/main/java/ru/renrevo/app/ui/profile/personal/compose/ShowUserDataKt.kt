/*
 * Builds the personal-data screen in Compose: showUserDataScreen ties a UserDataViewModel's
 * UiState to a scaffold with a top bar, a floating button that depends on the state, and a
 * pull-to-refresh area, and renderUserData draws the body for that state. The text holders and the
 * current failure are rebuilt from each new state and passed down, so the edit form and the Save
 * button read the same values. The profile loads through viewModel.requestProfile on first
 * composition, on refresh and when the phone-change screen returns. Saving goes through
 * viewModel.saveEdit with a UserDataUio built from the holders and viewModel.user.
 */
package ru.renrevo.app.ui.profile.personal.compose

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.launch
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import java.time.LocalDate
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.showFailure
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.domain.model.UserDataEditFailure
import ru.renrevo.app.ui.profile.personal.UserDataUio
import ru.renrevo.app.ui.profile.personal.UserDataViewModel
import ru.renrevo.app.ui.profile.personal.UserDataViewModel.UiState
import ru.renrevo.app.ui.profile.phone.ChangePhoneContract
import app.res.DrawableIds
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ErrorView
import ru.renrevo.common.ui.basecompose.func.TopBarRenreVo
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.user.Gender

/**
 * Chooses the layout by state. Content2 reads from state.userData, Draft edits through the holders
 * passed in, Error shows the failure, and any other state renders nothing.
 */
@Composable
fun renderUserData(
    state: UiState,
    firstName: MutableState<TextFieldValue>,
    lastName: MutableState<TextFieldValue>,
    middleName: MutableState<TextFieldValue>,
    email: MutableState<TextFieldValue>,
    birthDate: State<LocalDate?>,
    gender: State<Gender?>,
    onClickEditNumberTelephone: () -> Unit,
    onSelectGender: () -> Unit,
    onSelectBirthDay: () -> Unit,
    fail: Failure?,
    onClearError: () -> Unit,
    showVerificationEmailInProgress: () -> Unit,
    showVerificationEmailSuccess: () -> Unit,
    onClickUpdateProfile: () -> Unit,
    onClickShowGiftLabel: () -> Unit
) {
    when (state) {
        is UiState.Content2 -> {
            // The Content2 and Draft branches use the same scrollable column, with 64dp of padding
            // below the last item.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 64.dp)
            ) {
                // The effect is keyed on the flag's boolean value, so it starts when this branch
                // enters composition and again only when the flag flips. For example, false then
                // true calls the callback once, and later recompositions with true don't repeat
                // it. The effect is cancelled when the state leaves Content2.
                LaunchedEffect(state.showVerificationInProgressModal == true) {
                    if (state.showVerificationInProgressModal == true) {
                        showVerificationEmailInProgress()
                    }
                }
                // Full name made of the non-blank name parts
                val fullName = listOf(state.userData.firstName, state.userData.lastName, state.userData.middleName)
                    .filter { !it.isNullOrBlank() }
                    .joinToString(" ")
                // Birth date and gender arrive already turned into display values
                // (formatBirthDate, gender?.value), while the three trailing callbacks come
                // straight from the caller.
                ShowUserDataReadOnly(
                    fullName,
                    state.userData.numberTelephone,
                    state.userData.email,
                    state.userData.formatBirthDate(),
                    state.userData.gender?.value,
                    state.userData.verificationEmailInProgress,
                    state.userData.verificationEmailSuccess,
                    showVerificationEmailSuccess,
                    showVerificationEmailInProgress,
                    onClickUpdateProfile,
                    onClickShowGiftLabel
                )
            }
        }
        is UiState.Draft -> {
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 64.dp)
            ) {
                // The form edits the same MutableState holders that the Save button reads. Birth
                // date and gender are read-only State here and change only through the caller's
                // pickers, reached via onSelectBirthDay and onSelectGender.
                ShowUserDataEdit(
                    state.userData,
                    firstName,
                    lastName,
                    middleName,
                    email,
                    state.userData.birthDateEditAllowed,
                    birthDate,
                    gender,
                    fail,
                    onClickEditNumberTelephone,
                    onSelectGender,
                    onSelectBirthDay,
                    onClearError
                )
            }
        }
        is UiState.Failed -> {
            // This shows the failure carried in the Failed state, not the separate fail parameter,
            // which is used only by the Draft form.
            ErrorView(state.failure)
        }
        else -> Unit
    }
}

/**
 * The caller supplies the current state and the picker-backed birthDate and gender States. This
 * function owns the editable text holders and the displayed failure, and most remembered values
 * are keyed on state, so they follow whatever state is passed in.
 */
@Composable
fun showUserDataScreen(
    viewModel: UserDataViewModel,
    activity: Activity,
    state: UiState,
    onClickBack: () -> Unit,
    birthDate: State<LocalDate?>,
    gender: State<Gender?>,
    showVerificationEmailInProgress: () -> Unit,
    showVerificationEmailSuccess: () -> Unit,
    showGenderPicker: () -> Unit,
    showBirthdayPicker: () -> Unit,
    onClickShowGiftLabel: () -> Unit
) {
    // The result value is ignored. Whatever the phone screen returns, the profile is requested
    // again.
    val openChangePhone = rememberLauncherForActivityResult(ChangePhoneContract()) {
        viewModel.requestProfile()
    }
    val focusManager = LocalFocusManager.current
    // The Unit key runs the request once when the screen enters composition, not on every state
    // change.
    LaunchedEffect(Unit) {
        viewModel.requestProfile()
    }
    // Pull-to-refresh is only offered while the profile is shown read-only or failed to load
    val swipeEnabled by remember(state) {
        mutableStateOf(state is UiState.Content2 || state is UiState.Failed)
    }
    // These are keyed on state, so each new UiState object replaces the holders with values that
    // UserDataUio derives from it. Typed text survives recompositions but is replaced when the
    // view model emits a new state.
    val firstName = remember(state) { UserDataUio.firstNameState(state) }
    val lastName = remember(state) { UserDataUio.lastNameState(state) }
    val middleName = remember(state) { UserDataUio.middleNameState(state) }
    val email = remember(state) { UserDataUio.emailState(state) }
    // This is a local copy of the Draft failure and is null for any other state. onClearError sets
    // it to null without touching the view model, and the next state restores whatever failure
    // that state carries.
    var fail by remember(state) { mutableStateOf((state as? UiState.Draft)?.failure) }
    // Edit failures are shown inline by the form, everything else goes to the activity
    LaunchedEffect(fail) {
        if (fail != null && fail !is UserDataEditFailure) {
            activity.showFailure(fail)
        }
    }
    Scaffold(
        topBar = {
            TopBarRenreVo(
                title = stringResource(MainResourceIds.personalDataTitle),
                backVisible = true,
                onClickBack = onClickBack
            )
        },
        floatingActionButton = {
            when (state) {
                // Idle and Content2 share one Edit button. While Idle it shows Loading, and once
                // Content2 arrives it is Enabled. Its click calls viewModel.cancelEditing.
                UiState.Idle, is UiState.Content2 -> {
                    ActionButtonWithStates(
                        text = stringResource(MainResourceIds.edit),
                        icon = DrawableIds.ic_edit,
                        onClick = { viewModel.cancelEditing() },
                        state = if (state == UiState.Idle) ActionButtonStates.Loading else ActionButtonStates.Enabled,
                        mode = ActionButtonModes.Soft()
                    )
                }
                is UiState.Draft -> {
                    // Focus is cleared with force before the save. The UserDataUio takes its names
                    // and email from the current text holders, gender and birth date from the
                    // caller's State, and phone and verification flags from viewModel.user.
                    // emailChecked is compared with 1, so any other value, or a null user, gives
                    // false.
                    ActionButtonWithStates(
                        text = stringResource(MainResourceIds.save),
                        onClick = {
                            focusManager.clearFocus(force = true)
                            viewModel.saveEdit(
                                UserDataUio(
                                    firstName.value.text,
                                    lastName.value.text,
                                    middleName.value.text,
                                    DateFormatter.formatPhoneFull(viewModel.user?.phone ?: ""),
                                    email.value.text,
                                    gender.value,
                                    viewModel.user?.birthDateEditAllowed,
                                    birthDate.value,
                                    viewModel.user?.isEmailCheckSent ?: false,
                                    viewModel.user?.emailChecked == 1
                                )
                            )
                        },
                        state = when {
                            (state as? UiState.Draft)?.isLoading == true -> ActionButtonStates.Loading
                            // Loading is checked first, so a save in progress shows Loading even
                            // with an edit failure present. An edit failure disables Save until
                            // onClearError sets fail to null.
                            fail is UserDataEditFailure -> ActionButtonStates.Disabled
                            else -> ActionButtonStates.Enabled
                        }
                    )
                }
                else -> Unit
            }
        },
        floatingActionButtonPosition = FabPosition.Center
    ) { paddingValues ->
        SwipeRefresh(
            state = rememberSwipeRefreshState(isRefreshing = false),
            onRefresh = {
                focusManager.clearFocus(force = true)
                viewModel.requestProfile()
            },
            modifier = Modifier.padding(paddingValues).fillMaxSize(),
            swipeEnabled = swipeEnabled
        ) {
            // The phone, gender and birthday callbacks are wrapped in lambdas. The update-profile
            // callback passes the read-only userData unchanged to saveEdit and does nothing
            // outside Content2.
            renderUserData(
                state,
                firstName,
                lastName,
                middleName,
                email,
                birthDate,
                gender,
                { openChangePhone.launch() },
                { showGenderPicker() },
                { showBirthdayPicker() },
                fail,
                { fail = null },
                showVerificationEmailInProgress,
                showVerificationEmailSuccess,
                {
                    (state as? UiState.Content2)?.userData?.let { viewModel.saveEdit(it) }
                },
                onClickShowGiftLabel
            )
        }
    }
}
