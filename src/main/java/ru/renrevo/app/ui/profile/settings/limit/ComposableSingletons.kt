/*
 * Exposes this package's composable lambdas as internal values under numbered names.
 */
package ru.renrevo.app.ui.profile.settings.limit

internal val lambda1 = TopBarIcon
internal val lambda2 = ErrorItem
internal val lambda3 = HintText
