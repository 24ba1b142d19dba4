/*
 * Keeps the name field's clear icon in step with its text. Empty text shows no compound drawables,
 * and any other text shows the view's clear icon in the right-hand slot.
 */
package ru.renrevo.app.widgets

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class ClearIconWatcher(
                private val editText: EditText,
                private val inputView: InputFieldNameView
            ) : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Empty or null text removes every compound drawable, so the icon also goes
                    // away after the icon action clears the field.
                    if (s.isNullOrEmpty()) {
                        editText.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            null,
                            null)
                    } else {
                        // The icon is set only while the right slot is empty, so further
                        // keystrokes do not reassign the drawables each time.
                        if (editText.compoundDrawables[inputView.iconDrawableIndex] == null)
                            editText.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                inputView.clearIcon,
                                null)
                    }
                }

                override fun afterTextChanged(p0: Editable?) {
                }
            }
