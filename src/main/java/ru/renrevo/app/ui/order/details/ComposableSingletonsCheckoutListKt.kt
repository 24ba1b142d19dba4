/*
 * Keeps seven composable lambdas as single shared values. Each one forwards to the render method
 * of one instance held by another class, so the same lambda object is reused wherever it is
 * passed.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object ComposableSingletonsCheckoutListKt {
  val lambda1: @Composable LazyItemScope.() -> Unit = {
    with(ComposableSingletonsCheckoutListKt1.instance) { render() }
  }

  val lambda2: @Composable LazyItemScope.() -> Unit = {
    with(ComposableSingletonsCheckoutListKt2.instance) { render() }
  }

  @JvmField
  val lambda3: @Composable () -> Unit = { ComposableSingletonsCheckoutListKt3.instance.render() }

  @JvmField
  val lambda4: @Composable () -> Unit = { ComposableSingletonsCheckoutListKt4.instance.render() }

  @JvmField
  val lambda5: @Composable () -> Unit = { ComposableSingletonsCheckoutListKt5.instance.render() }

  val lambda6: @Composable () -> Unit = { ComposableSingletonsCheckoutListKt6.instance.render() }

  @JvmField
  val lambda7: @Composable () -> Unit = { ComposableSingletonsCheckoutListKt7.instance.render() }
}
