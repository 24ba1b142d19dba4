/*
 * Draws CheckoutList in its loading state, passing it locally remembered form state and the shared
 * ComposableSingletonsCheckoutListKt7_ callback objects; lambda7 reaches it through the single
 * instance.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import ru.renrevo.common.ui.BasketState

internal class ComposableSingletonsCheckoutListKt7 {
  @Composable
  fun render() {
    // remember keeps these holders across recompositions. Without it, each recomposition would
    // create new holders, resetting the phone field to empty text and showMap to true.
    val phoneText = remember { mutableStateOf(TextFieldValue("")) }
    val name = remember { mutableStateOf("") }
    val showMap = remember { mutableStateOf(true) }
    // The state holders themselves are handed over, each of phoneText and name twice
    CheckoutList(Modifier, BasketState.Loading, null, ComposableSingletonsCheckoutListKt7_1.instance,
        ComposableSingletonsCheckoutListKt7_2.instance, ComposableSingletonsCheckoutListKt7_3.instance, ComposableSingletonsCheckoutListKt7_4.instance,
        ComposableSingletonsCheckoutListKt7_5.instance, showMap, phoneText, phoneText, name, name, ComposableSingletonsCheckoutListKt7_6.instance, null, null,
        ComposableSingletonsCheckoutListKt7_7.instance, ComposableSingletonsCheckoutListKt7_8.instance, ComposableSingletonsCheckoutListKt7_9.instance,
        )
  }

  companion object {
    /**
     * One instance, created once, that lambda7 calls render on.
     */
    val instance: ComposableSingletonsCheckoutListKt7 = ComposableSingletonsCheckoutListKt7()
  }
}
