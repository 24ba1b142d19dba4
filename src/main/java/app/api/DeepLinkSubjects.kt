/*
 * Declares shared deep-link channels, each carrying an OpenDeepLink together with a payload: a
 * String, an Int, two Ints or pairs of Strings. Rx channels are BehaviorSubjects, which replay the
 * latest item to new subscribers. Coroutine channels are nullable MutableStateFlows, where null
 * means no link is pending and any holder can write a value. Producers and consumers must use the
 * same accessor, because channels with the same payload type are separate methods. The two
 * properties at the end read through other accessors on each access.
 */
package app.api

import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.flow.MutableStateFlow
import ru.renrevo.core.common.OpenDeepLink

interface DeepLinkSubjects {
    fun stringLinkRequests(): BehaviorSubject<Pair<OpenDeepLink, String>>
    fun stringLinkStarts(): BehaviorSubject<Pair<OpenDeepLink, String>>
    fun stringLinkProgress(): BehaviorSubject<Pair<OpenDeepLink, String>>
    fun stringLinkSuccess(): BehaviorSubject<Pair<OpenDeepLink, String>>
    fun stringLinkResults(): BehaviorSubject<Pair<OpenDeepLink, String>>
    fun stringLinkAnalytics(): BehaviorSubject<Pair<OpenDeepLink, String>>
    fun stringLinkErrors(): BehaviorSubject<Pair<OpenDeepLink, String>>
    fun stringLinkFailure(): BehaviorSubject<Pair<OpenDeepLink, String>>
    fun stringLinkCancels(): BehaviorSubject<Pair<OpenDeepLink, String>>
    fun stringLinkFinishes(): BehaviorSubject<Pair<OpenDeepLink, String>>
    fun stringLinkClicks(): BehaviorSubject<Pair<OpenDeepLink, String>>
    fun stringLinkQueue(): BehaviorSubject<Pair<OpenDeepLink, String>>
    fun stringLinkLogs(): BehaviorSubject<Pair<OpenDeepLink, String>>
    fun stringLinkHistory(): BehaviorSubject<Pair<OpenDeepLink, String>>
    fun stringLinkEvents2(): BehaviorSubject<Pair<OpenDeepLink, String>>

    /**
     * The Int-payload channels mirror part of the String set, but with an Int payload.
     */
    fun intLinkRequests(): BehaviorSubject<Pair<OpenDeepLink, Int>>
    fun intLinkResults(): BehaviorSubject<Pair<OpenDeepLink, Int>>
    fun intLinkSuccess(): BehaviorSubject<Pair<OpenDeepLink, Int>>
    fun intLinkEvents(): BehaviorSubject<Pair<OpenDeepLink, Int>>
    fun intLinkHistory(): BehaviorSubject<Pair<OpenDeepLink, Int>>

    /**
     * deepLinkWithTitleFlow reads through this method, not pairLinkStateFlow, even though both
     * return the same type.
     */
    fun pairLinkFlow(): MutableStateFlow<Pair<OpenDeepLink, Pair<String, String>>?>

    fun linkEvents(): BehaviorSubject<OpenDeepLink>
    /**
     * Carries two Int values alongside the link.
     */
    fun tripleLinkEvents(): BehaviorSubject<Triple<OpenDeepLink, Int, Int>>
    /**
     * The outer first element pairs the link with a String. The second is a separate pair of
     * Strings.
     */
    fun nestedLinkPairs(): BehaviorSubject<Pair<Pair<OpenDeepLink, String>, Pair<String, String>>>
    fun stringLinkFlow(): MutableStateFlow<Pair<OpenDeepLink, String>?>
    fun intLinkFlow(): MutableStateFlow<Pair<OpenDeepLink, Int>?>
    fun pairLinkStateFlow(): MutableStateFlow<Pair<OpenDeepLink, Pair<String, String>>?>
    /**
     * deepLinkFlow calls this method on each access, so its value is whatever this returns.
     */
    fun stringLinkChanges(): MutableStateFlow<Pair<OpenDeepLink, String>?>
    fun stringLinkStateFlow(): MutableStateFlow<Pair<OpenDeepLink, String>?>

    /** The catalog grid's names: the catalog-tab link (its brand) and the section link (section, title). */
    val deepLinkFlow: MutableStateFlow<Pair<OpenDeepLink, String>?> get() = stringLinkChanges()
    val deepLinkWithTitleFlow: MutableStateFlow<Pair<OpenDeepLink, Pair<String, String>>?> get() = pairLinkFlow()
}
