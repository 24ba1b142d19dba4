/*
 * Checks the name on every text change and shows the result. Text under two characters or with
 * more than one space or hyphen reports false through validateField and hides the image. Any other
 * text clears the error, reports true and shows the image.
 */
package ru.renrevo.app.widgets

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.ui.binding.SearchFieldLayoutBinding
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.clearError

class NameTextWatcher(private val binding: SearchFieldLayoutBinding, private val inputView: InputFieldNameView) :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null text leaves the field state unchanged.
                if (s != null) {
                    // isValidName runs only for two or more characters: "A" stops at the length
                    // test with no error text, while "Jo" passes both checks.
                    if (s.length < 2 || !isValidName(inputView, s)) {
                        inputView.validateField?.invoke(false)
                        binding.image.visibility = View.GONE
                    } else {
                        // This removes an error left by the blur check, such as the too-short
                        // message.
                        binding.inputLayout.clearError()
                        inputView.validateField?.invoke(true)
                        binding.image.visibility = View.VISIBLE
                    }
                }
            }

            // A name may contain at most one space or hyphen
            private fun isValidName(view: InputFieldNameView, s: CharSequence?): Boolean {
                val isValid = true
                s?.let {
                    var countSpaces = 0
                    // Spaces and hyphens are counted together, so "Anna-Maria Lee" reaches the
                    // second separator at the space, shows the separator error and returns false.
                    repeat(it.length) { x ->
                        if (it[x] == ' ' || it[x] == '-') {
                            countSpaces += 1
                            if (countSpaces > 1) {
                                view.showError(view.context.getString(MainResourceIds.nameSeparatorsError))
                                return false
                            }
                        }
                    }
                }
                return isValid
            }

            override fun afterTextChanged(s: Editable?) {
            }
        }
