/*
 * An empty ViewModel with an argument-less @Inject constructor and no state.
 */
package ru.renrevo.app.ui.signup

import androidx.lifecycle.ViewModel

import javax.inject.Inject

class SignUpViewModel2 @Inject constructor(
) : ViewModel() {

}
