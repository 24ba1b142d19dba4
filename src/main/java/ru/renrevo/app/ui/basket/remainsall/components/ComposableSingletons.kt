/*
 * Holds five composable lambdas in mutable static fields. Four draw the same image resource, with
 * no content description, inside a subcompose async image scope. The fifth renders a
 * ShopRemainsProductItem built from sample data. Each getter reads its field when called, so
 * reassigning a field changes what later callers receive.
 */
package ru.renrevo.app.ui.basket.remainsall.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/**
 * Shared composable lambdas: the placeholder drawable shown for the product image
 * states, and the sample product item content.
 */
internal object `ComposableSingletons$ShopRemainsProductItemKt` {
    /**
     * lambda1 and lambda3 have the same parameter type and the same body, so either can be passed
     * where that state's content is expected.
     */
    @JvmField
    var lambda1: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.b_2.c_2) -> Unit = {
        Image(
            painter = painterResource(ka.a_2.a),
            contentDescription = null,
            contentScale = ContentScale.a.b()
        )
    }

    /**
     * Returns whatever lambda1 holds at call time, including any value assigned after
     * initialization.
     */
    fun getLambda1(): @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.b_2.c_2) -> Unit {
        return lambda1
    }

    fun getLambda2(): @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.b_2.b_3) -> Unit {
        return lambda2
    }

    /**
     * lambda2 matches lambda4 in type and body.
     */
    @JvmField
    var lambda2: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.b_2.b_3) -> Unit = {
        Image(
            painter = painterResource(ka.a_2.a),
            contentDescription = null,
            contentScale = ContentScale.a.b()
        )
    }

    fun getLambda3(): @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.b_2.c_2) -> Unit {
        return lambda3
    }

    @JvmField
    var lambda3: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.b_2.c_2) -> Unit = {
        Image(
            painter = painterResource(ka.a_2.a),
            contentDescription = null,
            contentScale = ContentScale.a.b()
        )
    }

    fun getLambda4(): @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.b_2.b_3) -> Unit {
        return lambda4
    }

    @JvmField
    var lambda4: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.b_2.b_3) -> Unit = {
        Image(
            painter = painterResource(ka.a_2.a),
            contentDescription = null,
            contentScale = ContentScale.a.b()
        )
    }

    /**
     * Takes no arguments and calls sampleProductItem() each time it runs, rather than reusing one
     * stored item.
     */
    @JvmField
    var lambda5: @Composable () -> Unit = {
        ShopRemainsProductItem(item = sampleProductItem())
    }
}
