// Stand-in for the input-mask library (not served by Maven Central): a text with the caret position.
package com.redmadrobot.inputmask.model

data class CaretString(val string: String, val caretPosition: Int)
