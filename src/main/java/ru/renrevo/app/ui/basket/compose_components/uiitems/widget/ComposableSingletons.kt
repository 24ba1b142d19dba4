/*
 * Holds, grouped into one nested object per basket widget variant, composable lambdas that are
 * built once through composableLambdaInstance and then reused. The image lambdas fill the slots of
 * a Coil subcompose image and draw the shared placeholder drawable for a loading or error state.
 * The preview lambdas render each widget with fixed sample text and hex colors. Every lambda runs
 * in the same order: it checks its changed flags and skips the whole group when the composer
 * allows, otherwise it opens a trace event if tracing is on, emits its content, and closes the
 * trace event.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import app.res.DrawableIds
import resources.IconResources
import ru.renrevo.app.core.extension.parseHexColor
import ru.renrevo.common.ui.core.ColorsKt

/**
 * Every lambda is stored in a val of a Kotlin object, so it is created once, when that nested
 * object is first accessed. All call sites then share the same instance instead of allocating a
 * new lambda on each recomposition. Each nested object is initialized separately, so using one
 * widget's lambdas does not create the others.
 */
object ComposableSingletons {
    /**
     * Holds three lambdas. placeholderContent and errorContent draw the same image with the same
     * arguments and differ only in their key and trace label. Both are typed with
     * AsyncImagePainter.State.Loading. previewContent renders BasketWidgetType1 with sample
     * values.
     */
    object BasketWidgetType1Kt {
        /**
         * Loading placeholder image
         */
        val placeholderContent: (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int) -> Unit =
            composableLambdaInstance(
                493984467,
                false,
                { scope: SubcomposeAsyncImageScope, state: AsyncImagePainter.State.Loading, composer: Composer, changed: Int ->
                    if ((changed and 641) == 128 && composer.skipping) {
                        // Skipping happens only when the changed flags masked with 641 equal
                        // exactly 128 and the composer reports it is skipping. For example,
                        // changed = 128 gives 128 and 641 = 128, so the group can be skipped.
                        // changed = 129 gives 129, so the image is emitted again. Neither scope
                        // nor state is read in the body, so no check on them is made here.
                        composer.skipToGroupEnd()
                    } else {
                        // Both trace calls sit behind isTraceInProgress, so no trace work is done
                        // when tracing is off. The start and end calls must stay paired around the
                        // emitted content.
                        if (isTraceInProgress()) {
                            // The first argument repeats the key given to composableLambdaInstance
                            // above, and the changed flags are passed through as received. The
                            // label string identifies this lambda in trace output, so it should be
                            // renamed together with the lambda.
                            traceEventStart(
                                493984467,
                                changed,
                                -1,
                                "ru.renrevo.app.ui.basket.compose_components.uiitems.widget.ComposableSingletons\$BasketWidgetType1Kt.lambda-1.<anonymous> (BasketWidgetType1.kt:83)"
                            )
                        }
                        // The painter comes from IconResources.painterResource for
                        // DrawableIds.placeholderImage, and every image lambda in this object tree
                        // draws that same drawable. A null contentDescription means accessibility
                        // services do not describe the image. Modifier and alignment are passed as
                        // null, so nothing from the Coil scope affects layout here.
                        Image(
                            IconResources.painterResource(DrawableIds.placeholderImage, composer, 0),
                            null as String?,
                            null as Modifier?,
                            null as Alignment?,
                            ContentScale.Companion.a(),
                            0.0f,
                            null,
                            composer,
                            24632,
                            108
                        )
                        // Closes the trace event opened before the Image call. It is guarded by
                        // the same check so that start and end stay balanced when tracing is on.
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    }
                }) as (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int) -> Unit

        /**
         * Loading placeholder for another image
         */
        val errorContent: (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int) -> Unit =
            composableLambdaInstance(
                -744672721,
                false,
                { scope: SubcomposeAsyncImageScope, state: AsyncImagePainter.State.Loading, composer: Composer, changed: Int ->
                    if ((changed and 641) == 128 && composer.skipping) {
                        // Same skip rule as placeholderContent: changed masked with 641 must equal
                        // 128 and the composer must be skipping. The error slot is a separate
                        // instance with its own key, so its skip decision is tracked apart from
                        // the loading slot.
                        composer.skipToGroupEnd()
                    } else {
                        if (isTraceInProgress()) {
                            // Uses this lambda's own key, so trace output can tell the error slot
                            // apart from the loading slot even though they draw the same image.
                            traceEventStart(
                                -744672721,
                                changed,
                                -1,
                                "ru.renrevo.app.ui.basket.compose_components.uiitems.widget.ComposableSingletons\$BasketWidgetType1Kt.lambda-2.<anonymous> (BasketWidgetType1.kt:161)"
                            )
                        }
                        // Duplicates the placeholderContent call argument for argument. Editing
                        // one does not change the other, so a change to the placeholder look needs
                        // to be made in both.
                        Image(
                            IconResources.painterResource(DrawableIds.placeholderImage, composer, 0),
                            null as String?,
                            null as Modifier?,
                            null as Alignment?,
                            ContentScale.Companion.a(),
                            0.0f,
                            null,
                            composer,
                            24632,
                            108
                        )
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    }
                }) as (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int) -> Unit

        /**
         * Preview with sample data
         */
        val previewContent: (Composer, Int) -> Unit =
            composableLambdaInstance(
                1141872401,
                false,
                { composer: Composer, changed: Int ->
                    if ((changed and 11) == 2 && composer.skipping) {
                        // Preview lambdas take only the composer and the changed flags. Skipping
                        // requires changed masked with 11 to equal 2 while the composer is
                        // skipping. For example, changed = 2 gives 2 and can skip, while changed =
                        // 3 gives 3 and recomposes.
                        composer.skipToGroupEnd()
                    } else {
                        if (isTraceInProgress()) {
                            // Key and label belong to the preview lambda. With tracing on, the
                            // preview shows up as its own event wrapping the whole widget call.
                            traceEventStart(
                                1141872401,
                                changed,
                                -1,
                                "ru.renrevo.app.ui.basket.compose_components.uiitems.widget.ComposableSingletons\$BasketWidgetType1Kt.lambda-3.<anonymous> (BasketWidgetType1.kt:176)"
                            )
                        }
                        // Calls the widget with a null modifier and fixed sample values. Every
                        // color comes from parseHexColor, with the theme's backgroundColor read
                        // from the composer as the second argument. Both boolean flags are true
                        // and the click callback is an empty lambda, so interacting with the
                        // preview has no effect. Both image arguments use the same relative path
                        // "/img/logo/iconShop.svg".
                        BasketWidgetType1(
                            null as Modifier?,
                            parseHexColor("#FFF3C8", ColorsKt.backgroundColor(composer, 0)),
                            "/img/logo/iconShop.svg",
                            "Title",
                            parseHexColor("#020202", ColorsKt.backgroundColor(composer, 0)),
                            "Subtitle",
                            parseHexColor("#565656", ColorsKt.backgroundColor(composer, 0)),
                            "Lable",
                            parseHexColor("#F6B307", ColorsKt.backgroundColor(composer, 0)),
                            "Получить",
                            parseHexColor("#ffffff", ColorsKt.backgroundColor(composer, 0)),
                            parseHexColor("#1e1e1e", ColorsKt.backgroundColor(composer, 0)),
                            "/img/logo/iconShop.svg",
                            true,
                            true,
                            { },
                            composer, 818089344, 224640, 1
                        )
                        // Ends the preview's trace event after the widget call returns, so the
                        // event spans everything the widget composes.
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    }
                }) as (Composer, Int) -> Unit
    }

    /**
     * Differs from the other variants in that its image lambdas read the Coil scope to build a
     * modifier. Because of that, they also check whether scope changed before deciding to skip.
     */
    object BasketWidgetType2Kt {
        /**
         * Loading placeholder image
         */
        val placeholderContent: (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int) -> Unit =
            composableLambdaInstance(
                -1588537101,
                false,
                { scope: SubcomposeAsyncImageScope, state: AsyncImagePainter.State.Loading, composer: Composer, changed: Int ->
                    val changed = if ((changed and 14) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
                    // The line above fills in the scope bits only when changed masked with 14 is
                    // 0. It ORs in 4 if composer.changed(scope) reports a new scope, otherwise 2.
                    // Then skipping requires changed masked with 651 to equal 130. For example,
                    // changed = 128 with the same scope becomes 130, and 130 and 651 = 130 allows
                    // a skip. With a new scope it becomes 132, and 132 and 651 = 128 forces the
                    // image to be emitted again.
                    if ((changed and 651) == 130 && composer.skipping) {
                        composer.skipToGroupEnd()
                    } else {
                        if (isTraceInProgress()) {
                            // The changed value passed here is the one that already includes the
                            // scope bits computed above, not the raw argument.
                            traceEventStart(
                                -1588537101,
                                changed,
                                -1,
                                "ru.renrevo.app.ui.basket.compose_components.uiitems.widget.ComposableSingletons\$BasketWidgetType2Kt.lambda-1.<anonymous> (BasketWidgetType2.kt:84)"
                            )
                        }
                        // Unlike Type1, a modifier built inside the scope is passed, and
                        // Alignment.Companion.e() is used both as the align target and as the
                        // image's alignment argument. The content scale and the painter are the
                        // same as in Type1's placeholder.
                        Image(
                            IconResources.painterResource(DrawableIds.placeholderImage, composer, 0),
                            null as String?,
                            with(scope) {
                                // with(scope) is needed because align is called on the Modifier as
                                // an extension available only inside the Coil image scope. That
                                // read of scope is why this lambda tracks scope changes before
                                // skipping.
                                SizeKt.e(
                                    Modifier.Companion,
                                    0.0f,
                                    1,
                                    null as Any?
                                ).align(Alignment.Companion.e())
                            },
                            Alignment.Companion.e(),
                            ContentScale.Companion.a(),
                            0.0f,
                            null,
                            composer,
                            27704,
                            96
                        )
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    }
                }) as (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int) -> Unit

        /**
         * Loading placeholder for another image
         */
        val errorContent: (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int) -> Unit =
            composableLambdaInstance(
                1467773007,
                false,
                { scope: SubcomposeAsyncImageScope, state: AsyncImagePainter.State.Loading, composer: Composer, changed: Int ->
                    val changed = if ((changed and 14) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
                    // Same scope-aware rule as placeholderContent. For example, changed = 0 with
                    // the same scope becomes 2, and 2 and 651 = 2 is not 130, so the image is
                    // emitted. That matches a first composition, where there is nothing to skip.
                    if ((changed and 651) == 130 && composer.skipping) {
                        composer.skipToGroupEnd()
                    } else {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                1467773007,
                                changed,
                                -1,
                                "ru.renrevo.app.ui.basket.compose_components.uiitems.widget.ComposableSingletons\$BasketWidgetType2Kt.lambda-2.<anonymous> (BasketWidgetType2.kt:165)"
                            )
                        }
                        // Copies placeholderContent exactly, including the scope-built modifier
                        // and alignment, so layout fixes must be applied to both copies.
                        Image(
                            IconResources.painterResource(DrawableIds.placeholderImage, composer, 0),
                            null as String?,
                            with(scope) {
                                SizeKt.e(
                                    Modifier.Companion,
                                    0.0f,
                                    1,
                                    null as Any?
                                ).align(Alignment.Companion.e())
                            },
                            Alignment.Companion.e(),
                            ContentScale.Companion.a(),
                            0.0f,
                            null,
                            composer,
                            27704,
                            96
                        )
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    }
                }) as (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int) -> Unit

        /**
         * Preview with sample data
         */
        val previewContent: (Composer, Int) -> Unit =
            composableLambdaInstance(
                -2071256817,
                false,
                { composer: Composer, changed: Int ->
                    if ((changed and 11) == 2 && composer.skipping) {
                        // Same skip rule as the other previews: changed masked with 11 must equal
                        // 2 while the composer is skipping.
                        composer.skipToGroupEnd()
                    } else {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                -2071256817,
                                changed,
                                -1,
                                "ru.renrevo.app.ui.basket.compose_components.uiitems.widget.ComposableSingletons\$BasketWidgetType2Kt.lambda-3.<anonymous> (BasketWidgetType2.kt:184)"
                            )
                        }
                        // Passes the same sample values, in the same order, as the Type1 preview,
                        // including the trailing integers. This lets the two widgets be compared
                        // side by side with identical data.
                        BasketWidgetType2(
                            null as Modifier?,
                            parseHexColor("#FFF3C8", ColorsKt.backgroundColor(composer, 0)),
                            "/img/logo/iconShop.svg",
                            "Title",
                            parseHexColor("#020202", ColorsKt.backgroundColor(composer, 0)),
                            "Subtitle",
                            parseHexColor("#565656", ColorsKt.backgroundColor(composer, 0)),
                            "Lable",
                            parseHexColor("#F6B307", ColorsKt.backgroundColor(composer, 0)),
                            "Получить",
                            parseHexColor("#ffffff", ColorsKt.backgroundColor(composer, 0)),
                            parseHexColor("#1e1e1e", ColorsKt.backgroundColor(composer, 0)),
                            "/img/logo/iconShop.svg",
                            true,
                            true,
                            { },
                            composer, 818089344, 224640, 1
                        )
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    }
                }) as (Composer, Int) -> Unit
    }

    /**
     * Has only a loading placeholder and a preview; no error image lambda is defined for this
     * variant.
     */
    object BasketWidgetType3Kt {
        /**
         * Loading placeholder image
         */
        val placeholderContent: (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int) -> Unit =
            composableLambdaInstance(
                -802374930,
                false,
                { scope: SubcomposeAsyncImageScope, state: AsyncImagePainter.State.Loading, composer: Composer, changed: Int ->
                    if ((changed and 641) == 128 && composer.skipping) {
                        // Same rule as Type1's image lambdas: changed masked with 641 equal to 128
                        // plus a skipping composer. The scope is not read, so it adds no check.
                        composer.skipToGroupEnd()
                    } else {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                -802374930,
                                changed,
                                -1,
                                "ru.renrevo.app.ui.basket.compose_components.uiitems.widget.ComposableSingletons\$BasketWidgetType3Kt.lambda-1.<anonymous> (BasketWidgetType3.kt:62)"
                            )
                        }
                        // Same image arguments as Type1's placeholder: the shared drawable, no
                        // description, and null modifier and alignment.
                        Image(
                            IconResources.painterResource(DrawableIds.placeholderImage, composer, 0),
                            null as String?,
                            null as Modifier?,
                            null as Alignment?,
                            ContentScale.Companion.a(),
                            0.0f,
                            null,
                            composer,
                            24632,
                            108
                        )
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    }
                }) as (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int) -> Unit

        /**
         * Preview with sample data
         */
        val previewContent: (Composer, Int) -> Unit =
            composableLambdaInstance(
                -989418739,
                false,
                { composer: Composer, changed: Int ->
                    if ((changed and 11) == 2 && composer.skipping) {
                        // Preview skip follows the mask-11 rule. For example, changed = 2 with a
                        // skipping composer jumps to the group end without calling
                        // BasketWidgetType3.
                        composer.skipToGroupEnd()
                    } else {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                -989418739,
                                changed,
                                -1,
                                "ru.renrevo.app.ui.basket.compose_components.uiitems.widget.ComposableSingletons\$BasketWidgetType3Kt.lambda-2.<anonymous> (BasketWidgetType3.kt:125)"
                            )
                        }
                        // Takes fewer arguments than Type1: there is no leading background color,
                        // no label text or label color, one image path and one boolean. The
                        // subtitle is a long repeated string, unlike the short "Subtitle" used in
                        // the other previews. The trailing integers 806904240 and 1 differ from
                        // Type1's, because the parameter list differs.
                        BasketWidgetType3(
                            null as Modifier?,
                            "/img/logo/iconShop.svg",
                            "Title",
                            parseHexColor("#020202", ColorsKt.backgroundColor(composer, 0)),
                            "SubtitleSubtitleSubtitleSubtitleSubtitleSubtitleSubtitleSubtitleSubtitle",
                            parseHexColor("#565656", ColorsKt.backgroundColor(composer, 0)),
                            "Получить",
                            parseHexColor("#ffffff", ColorsKt.backgroundColor(composer, 0)),
                            parseHexColor("#1e1e1e", ColorsKt.backgroundColor(composer, 0)),
                            true,
                            composer,
                            806904240,
                            1
                        )
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    }
                }) as (Composer, Int) -> Unit
    }

    /**
     * Its image lambdas pass null for content scale, together with the integers 56 and 124, where
     * Type1-style images pass ContentScale.Companion.a() with 24632 and 108. errorContent here is
     * typed with AsyncImagePainter.State.Error.
     */
    object BasketWidgetType4Kt {
        /**
         * Loading placeholder image
         */
        val placeholderContent: (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int) -> Unit =
            composableLambdaInstance(
                -456180195,
                false,
                { scope: SubcomposeAsyncImageScope, state: AsyncImagePainter.State.Loading, composer: Composer, changed: Int ->
                    if ((changed and 641) == 128 && composer.skipping) {
                        // Same skip rule as the other non-scope image lambdas: changed masked with
                        // 641 must equal 128 while the composer is skipping.
                        composer.skipToGroupEnd()
                    } else {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                -456180195,
                                changed,
                                -1,
                                "ru.renrevo.app.ui.basket.compose_components.uiitems.widget.ComposableSingletons\$BasketWidgetType4Kt.lambda-1.<anonymous> (BasketWidgetType4.kt:135)"
                            )
                        }
                        // Content scale is null here, and the integer arguments differ from
                        // Type1's. Copying an Image call between variants therefore means copying
                        // its trailing integers together with the arguments, not separately.
                        Image(
                            IconResources.painterResource(DrawableIds.placeholderImage, composer, 0),
                            null as String?,
                            null as Modifier?,
                            null as Alignment?,
                            null as ContentScale?,
                            0.0f,
                            null,
                            composer,
                            56,
                            124
                        )
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    }
                }) as (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int) -> Unit

        /**
         * Error placeholder image
         */
        val errorContent: (SubcomposeAsyncImageScope, AsyncImagePainter.State.Error, Composer, Int) -> Unit =
            composableLambdaInstance(
                -177647961,
                false,
                { scope: SubcomposeAsyncImageScope, state: AsyncImagePainter.State.Error, composer: Composer, changed: Int ->
                    if ((changed and 641) == 128 && composer.skipping) {
                        // Although this slot receives AsyncImagePainter.State.Error, the body
                        // ignores the state and uses the same skip rule and image as the loading
                        // slot.
                        composer.skipToGroupEnd()
                    } else {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                -177647961,
                                changed,
                                -1,
                                "ru.renrevo.app.ui.basket.compose_components.uiitems.widget.ComposableSingletons\$BasketWidgetType4Kt.lambda-2.<anonymous> (BasketWidgetType4.kt:141)"
                            )
                        }
                        // Identical to this object's placeholderContent call, so the error and
                        // loading images look the same for this variant.
                        Image(
                            IconResources.painterResource(DrawableIds.placeholderImage, composer, 0),
                            null as String?,
                            null as Modifier?,
                            null as Alignment?,
                            null as ContentScale?,
                            0.0f,
                            null,
                            composer,
                            56,
                            124
                        )
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    }
                }) as (SubcomposeAsyncImageScope, AsyncImagePainter.State.Error, Composer, Int) -> Unit

        /**
         * Preview with sample data
         */
        val previewContent: (Composer, Int) -> Unit =
            composableLambdaInstance(
                92419339,
                false,
                { composer: Composer, changed: Int ->
                    if ((changed and 11) == 2 && composer.skipping) {
                        // Standard preview skip: changed masked with 11 must equal 2 while the
                        // composer is skipping.
                        composer.skipToGroupEnd()
                    } else {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                92419339,
                                changed,
                                -1,
                                "ru.renrevo.app.ui.basket.compose_components.uiitems.widget.ComposableSingletons\$BasketWidgetType4Kt.lambda-3.<anonymous> (BasketWidgetType4.kt:155)"
                            )
                        }
                        // Uses Type1's sample colors and texts but drops the second image path and
                        // one boolean. The integers 818089344, 384 and 1 follow the composer in
                        // this call, matching this widget's shorter parameter list.
                        BasketWidgetType4(
                            null as Modifier?,
                            parseHexColor("#FFF3C8", ColorsKt.backgroundColor(composer, 0)),
                            "/img/logo/iconShop.svg",
                            "Title",
                            parseHexColor("#020202", ColorsKt.backgroundColor(composer, 0)),
                            "Subtitle",
                            parseHexColor("#565656", ColorsKt.backgroundColor(composer, 0)),
                            "Lable",
                            parseHexColor("#F6B307", ColorsKt.backgroundColor(composer, 0)),
                            "Получить",
                            parseHexColor("#ffffff", ColorsKt.backgroundColor(composer, 0)),
                            parseHexColor("#1e1e1e", ColorsKt.backgroundColor(composer, 0)),
                            true,
                            composer,
                            818089344,
                            384,
                            1
                        )
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    }
                }) as (Composer, Int) -> Unit
    }

    /**
     * Defines the most lambdas of any variant: a loading placeholder, errorContent typed with
     * Loading, fallbackContent typed with Error, and a preview. Only placeholderContent passes
     * ContentScale.Companion.a(); the other two image lambdas pass null for content scale.
     */
    object BasketWidgetType5Kt {
        /**
         * Loading placeholder image
         */
        val placeholderContent: (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int) -> Unit =
            composableLambdaInstance(
                2120377876,
                false,
                { scope: SubcomposeAsyncImageScope, state: AsyncImagePainter.State.Loading, composer: Composer, changed: Int ->
                    if ((changed and 641) == 128 && composer.skipping) {
                        // Same rule: changed masked with 641 equal to 128 and a skipping composer
                        // lets the loading image be skipped.
                        composer.skipToGroupEnd()
                    } else {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                2120377876,
                                changed,
                                -1,
                                "ru.renrevo.app.ui.basket.compose_components.uiitems.widget.ComposableSingletons\$BasketWidgetType5Kt.lambda-1.<anonymous> (BasketWidgetType5.kt:95)"
                            )
                        }
                        // Same arguments as Type1's placeholder, including
                        // ContentScale.Companion.a() with 24632 and 108.
                        Image(
                            IconResources.painterResource(DrawableIds.placeholderImage, composer, 0),
                            null as String?,
                            null as Modifier?,
                            null as Alignment?,
                            ContentScale.Companion.a(),
                            0.0f,
                            null,
                            composer,
                            24632,
                            108
                        )
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    }
                }) as (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int) -> Unit

        /**
         * Loading placeholder for another image
         */
        val errorContent: (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int) -> Unit =
            composableLambdaInstance(
                -390297084,
                false,
                { scope: SubcomposeAsyncImageScope, state: AsyncImagePainter.State.Loading, composer: Composer, changed: Int ->
                    if ((changed and 641) == 128 && composer.skipping) {
                        // For example, changed = 640 gives 640 and 641 = 640, which is not 128, so
                        // this slot is emitted even if the composer is skipping.
                        composer.skipToGroupEnd()
                    } else {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                -390297084,
                                changed,
                                -1,
                                "ru.renrevo.app.ui.basket.compose_components.uiitems.widget.ComposableSingletons\$BasketWidgetType5Kt.lambda-2.<anonymous> (BasketWidgetType5.kt:163)"
                            )
                        }
                        // Unlike this object's placeholderContent, this call passes a null content
                        // scale with 56 and 124, matching the Type4 images rather than Type1's.
                        Image(
                            IconResources.painterResource(DrawableIds.placeholderImage, composer, 0),
                            null as String?,
                            null as Modifier?,
                            null as Alignment?,
                            null as ContentScale?,
                            0.0f,
                            null,
                            composer,
                            56,
                            124
                        )
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    }
                }) as (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int) -> Unit

        /**
         * Error placeholder image
         */
        val fallbackContent: (SubcomposeAsyncImageScope, AsyncImagePainter.State.Error, Composer, Int) -> Unit =
            composableLambdaInstance(
                -384652742,
                false,
                { scope: SubcomposeAsyncImageScope, state: AsyncImagePainter.State.Error, composer: Composer, changed: Int ->
                    if ((changed and 641) == 128 && composer.skipping) {
                        // The Error-typed slot keeps the same skip rule; the error value in state
                        // is not examined.
                        composer.skipToGroupEnd()
                    } else {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                -384652742,
                                changed,
                                -1,
                                "ru.renrevo.app.ui.basket.compose_components.uiitems.widget.ComposableSingletons\$BasketWidgetType5Kt.lambda-3.<anonymous> (BasketWidgetType5.kt:169)"
                            )
                        }
                        // Same arguments as errorContent above, so both the Loading-typed and
                        // Error-typed slots show the same placeholder drawable without a content
                        // scale.
                        Image(
                            IconResources.painterResource(DrawableIds.placeholderImage, composer, 0),
                            null as String?,
                            null as Modifier?,
                            null as Alignment?,
                            null as ContentScale?,
                            0.0f,
                            null,
                            composer,
                            56,
                            124
                        )
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    }
                }) as (SubcomposeAsyncImageScope, AsyncImagePainter.State.Error, Composer, Int) -> Unit

        /**
         * Preview with sample data
         */
        val previewContent: (Composer, Int) -> Unit =
            composableLambdaInstance(
                1174257417,
                false,
                { composer: Composer, changed: Int ->
                    if ((changed and 11) == 2 && composer.skipping) {
                        // Preview skip: changed masked with 11 must equal 2 while the composer is
                        // skipping.
                        composer.skipToGroupEnd()
                    } else {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                1174257417,
                                changed,
                                -1,
                                "ru.renrevo.app.ui.basket.compose_components.uiitems.widget.ComposableSingletons\$BasketWidgetType5Kt.lambda-4.<anonymous> (BasketWidgetType5.kt:183)"
                            )
                        }
                        // Matches Type4's sample data, with one more string, "labelIcon", placed
                        // after the label color. The second trailing integer is 3078 instead of
                        // 384, because this parameter list is longer.
                        BasketWidgetType5(
                            null as Modifier?,
                            parseHexColor("#FFF3C8", ColorsKt.backgroundColor(composer, 0)),
                            "/img/logo/iconShop.svg",
                            "Title",
                            parseHexColor("#020202", ColorsKt.backgroundColor(composer, 0)),
                            "Subtitle",
                            parseHexColor("#565656", ColorsKt.backgroundColor(composer, 0)),
                            "Lable",
                            parseHexColor("#F6B307", ColorsKt.backgroundColor(composer, 0)),
                            "labelIcon",
                            "Получить",
                            parseHexColor("#ffffff", ColorsKt.backgroundColor(composer, 0)),
                            parseHexColor("#1e1e1e", ColorsKt.backgroundColor(composer, 0)),
                            true,
                            composer,
                            818089344,
                            3078,
                            1
                        )
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    }
                }) as (Composer, Int) -> Unit
    }

    /**
     * Has a loading placeholder and a preview only. Its preview is the one widget call in this
     * file that takes no image path.
     */
    object BasketWidgetType6Kt {
        /**
         * Loading placeholder image
         */
        val placeholderContent: (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int) -> Unit =
            composableLambdaInstance(
                1093129183,
                false,
                { scope: SubcomposeAsyncImageScope, state: AsyncImagePainter.State.Loading, composer: Composer, changed: Int ->
                    if ((changed and 641) == 128 && composer.skipping) {
                        // Same skip rule as the other non-scope image lambdas: changed masked with
                        // 641 must equal 128 while the composer is skipping.
                        composer.skipToGroupEnd()
                    } else {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                1093129183,
                                changed,
                                -1,
                                "ru.renrevo.app.ui.basket.compose_components.uiitems.widget.ComposableSingletons\$BasketWidgetType6Kt.lambda-1.<anonymous> (BasketWidgetType6.kt:82)"
                            )
                        }
                        // Same arguments as Type1's placeholder, so this variant's loading image
                        // matches Type1, Type3 and Type5's loading images.
                        Image(
                            IconResources.painterResource(DrawableIds.placeholderImage, composer, 0),
                            null as String?,
                            null as Modifier?,
                            null as Alignment?,
                            ContentScale.Companion.a(),
                            0.0f,
                            null,
                            composer,
                            24632,
                            108
                        )
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    }
                }) as (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int) -> Unit

        /**
         * Preview with sample data
         */
        val previewContent: (Composer, Int) -> Unit =
            composableLambdaInstance(
                -2038871801,
                false,
                { composer: Composer, changed: Int ->
                    if ((changed and 11) == 2 && composer.skipping) {
                        // Preview skip: changed masked with 11 must equal 2 while the composer is
                        // skipping.
                        composer.skipToGroupEnd()
                    } else {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                -2038871801,
                                changed,
                                -1,
                                "ru.renrevo.app.ui.basket.compose_components.uiitems.widget.ComposableSingletons\$BasketWidgetType6Kt.lambda-2.<anonymous> (BasketWidgetType6.kt:148)"
                            )
                        }
                        // The title follows the background color directly, since there is no image
                        // path. Like Type5, it passes "labelIcon" after the label color. The
                        // integers 907567488, 384 and 1 follow the composer and differ from
                        // Type5's first value, since the parameter list differs.
                        BasketWidgetType6(
                            null as Modifier?,
                            parseHexColor("#FFF3C8", ColorsKt.backgroundColor(composer, 0)),
                            "Title",
                            parseHexColor("#020202", ColorsKt.backgroundColor(composer, 0)),
                            "Subtitle",
                            parseHexColor("#565656", ColorsKt.backgroundColor(composer, 0)),
                            "Lable",
                            parseHexColor("#F6B307", ColorsKt.backgroundColor(composer, 0)),
                            "labelIcon",
                            "Получить",
                            parseHexColor("#ffffff", ColorsKt.backgroundColor(composer, 0)),
                            parseHexColor("#1e1e1e", ColorsKt.backgroundColor(composer, 0)),
                            true,
                            composer,
                            907567488,
                            384,
                            1
                        )
                        // Closes the last trace event in this file. As in every lambda here, it
                        // runs only when tracing was already in progress at the start check.
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    }
                }) as (Composer, Int) -> Unit
    }
}
