package ru.renrevo.promotiondialog.compose

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.h_2
import androidx.compose.runtime.internal.b_2
import androidx.compose.runtime.j_2
import androidx.compose.ui.c_2
import androidx.compose.ui.draw.e_2
import coil.compose.AsyncImagePainter
import coil.compose.f_2
import images.PromoImages
import previewdata.PromoTemplates

/**
 * Each lambda is built once when this object loads, so every read returns the same instance.
 */
internal object ComposableSingletons {

    internal object RenderPromotionsDialogKt {

        // Image slot content: a local drawable, full width, 224 high, centered, top corners rounded
        @JvmField
        var lambda1: Function4<f_2, AsyncImagePainter.b_2.c_2, h_2, Int, Unit> = b_2.c(
            -111220070,
            false
        ) { subcomposeAsyncImage: f_2, it: AsyncImagePainter.b_2.c_2, composer: h_2, changed: Int ->
            var i = changed
            // The 4 or 2 ORed into the flags records whether subcomposeAsyncImage changed; the
            // skip test on the next line reads these bits, so removing this step changes when the
            // body is skipped.
            if ((changed and 0xE) == 0) {
                i = changed or if (composer.U(subcomposeAsyncImage)) 4 else 2
            }
            if ((i and 0x28B) == 130 && composer.j()) composer.L() else {
                if (j_2.J()) {
                    // Each S call here is matched by the R call after the body under the same
                    // j_2.J() check; keep the two paired.
                    j_2.S(
                        -111220070,
                        i,
                        -1,
                        "ru.renrevo.promotiondialog.compose.ComposableSingletons\$RenderPromotionsDialogKt.lambda-1.<anonymous> (RenderPromotionsDialog.kt:110)"
                    )
                }
                ImageKt.a(
                    N.c_2.c(PromoImages.placeholder, composer, 0),
                    null,
                    e_2.a(
                        subcomposeAsyncImage.f(
                            SizeKt.h(
                                SizeKt.g(androidx.compose.ui.h_2.a,
                                    0.0f,
                                    1,
                                    null),
                                U.h_2.h(224.0f)
                            ),
                            c_2.a.e()
                        ),
                        n.g_2.d(
                            U.h_2.h(8.0f),
                            U.h_2.h(8.0f),
                            U.h_2.h(0.0f),
                            U.h_2.h(0.0f)
                        )
                    ),
                    c_2.a.e(),
                    androidx.compose.ui.layout.h_2.a.b(),
                    0.0f,
                    null,
                    composer,
                    27704,
                    96
                )
                // Closes the trace section opened by the S call above.
                if (j_2.J()) {
                    j_2.R()
                }
            }
        } as Function4<f_2, AsyncImagePainter.b_2.c_2, h_2, Int, Unit>

        // Dialog content with sample promotions and no-op callbacks
        @JvmField
        var lambda2: Function2<h_2, Int, Unit> = b_2.c(
            457545646,
            false
        ) { composer: h_2, i: Int ->
            if ((i and 0xB) == 2 && composer.j()) composer.L() else {
                if (j_2.J()) {
                    j_2.S(
                        457545646,
                        i,
                        -1,
                        "ru.renrevo.promotiondialog.compose.ComposableSingletons\$RenderPromotionsDialogKt.lambda-2.<anonymous> (RenderPromotionsDialog.kt:220)"
                    )
                }
                // Both callbacks are empty, so dialog actions have no effect here.
                RenderPromoDialogContent(
                    PromoTemplates.template(),
                    {},
                    {},
                    composer,
                    440
                )
                if (j_2.J()) {
                    j_2.R()
                }
            }
        } as Function2<h_2, Int, Unit>

        /**
         * lambda1 is a var, so any reassignment changes what this getter returns.
         */
        fun getLambda1(): Function4<f_2, AsyncImagePainter.b_2.c_2, h_2, Int, Unit> {
            return lambda1
        }
    }
}
