// Stand-in for the input-mask library's text-with-caret (the resolver finds no copy of the library on
// Maven Central): a text and the caret position in it.
package caret

class CaretText(private val text: String, val caretPosition: Int) {
    fun text(): String = text
}
