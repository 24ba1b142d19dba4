/*
 * A Failure that carries display text, an icon id and an optional button title.
 */
package ru.renrevo.app.domain.model

import ru.renrevo.core.model.error.Failure

class EmptyProducts(
    val title: String,
    val subTitle: String,
    val description: String,
    val icon: Int,
    val buttonTitle: String? = null,
) : Failure()
