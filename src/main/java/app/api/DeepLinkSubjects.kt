package app.api

import ru.renrevo.core.common.OpenDeepLink

/**
 * Every channel pairs an OpenDeepLink with its payload. The payload is a String, an Int, a Pair of
 * Strings, or two Ints in tripleLinkEvents.
 */
interface DeepLinkSubjects {
    fun stringLinkRequests(): io.reactivex.subjects.BehaviorSubject<Pair<OpenDeepLink, String>>
    fun stringLinkStarts(): io.reactivex.subjects.BehaviorSubject<Pair<OpenDeepLink, String>>
    fun stringLinkProgress(): io.reactivex.subjects.BehaviorSubject<Pair<OpenDeepLink, String>>
    fun stringLinkSuccess(): io.reactivex.subjects.BehaviorSubject<Pair<OpenDeepLink, String>>
    fun stringLinkResults(): io.reactivex.subjects.BehaviorSubject<Pair<OpenDeepLink, String>>
    fun stringLinkAnalytics(): io.reactivex.subjects.BehaviorSubject<Pair<OpenDeepLink, String>>
    fun stringLinkErrors(): io.reactivex.subjects.BehaviorSubject<Pair<OpenDeepLink, String>>
    fun stringLinkFailure(): io.reactivex.subjects.BehaviorSubject<Pair<OpenDeepLink, String>>
    fun stringLinkCancels(): io.reactivex.subjects.BehaviorSubject<Pair<OpenDeepLink, String>>
    fun stringLinkFinishes(): io.reactivex.subjects.BehaviorSubject<Pair<OpenDeepLink, String>>
    fun stringLinkClicks(): io.reactivex.subjects.BehaviorSubject<Pair<OpenDeepLink, String>>
    fun stringLinkQueue(): io.reactivex.subjects.BehaviorSubject<Pair<OpenDeepLink, String>>
    fun stringLinkLogs(): io.reactivex.subjects.BehaviorSubject<Pair<OpenDeepLink, String>>
    fun stringLinkHistory(): io.reactivex.subjects.BehaviorSubject<Pair<OpenDeepLink, String>>
    fun pendingStringLinks(): io.reactivex.subjects.BehaviorSubject<Pair<OpenDeepLink, String>>

    fun intLinkRequests(): io.reactivex.subjects.BehaviorSubject<Pair<OpenDeepLink, Int>>
    fun intLinkResults(): io.reactivex.subjects.BehaviorSubject<Pair<OpenDeepLink, Int>>
    fun intLinkSuccess(): io.reactivex.subjects.BehaviorSubject<Pair<OpenDeepLink, Int>>
    fun intLinkEvents(): io.reactivex.subjects.BehaviorSubject<Pair<OpenDeepLink, Int>>
    fun intLinkHistory(): io.reactivex.subjects.BehaviorSubject<Pair<OpenDeepLink, Int>>

    /**
     * Flow-based channels sit alongside the subject-based ones. pairLinkFlow and pairLinkStateFlow
     * carry the same element type.
     */
    fun pairLinkFlow(): kotlinx.coroutines.flow.StateFlow<Pair<OpenDeepLink, Pair<String, String>>>

    /**
     * Carries the bare link with no payload.
     */
    fun linkEvents(): io.reactivex.subjects.BehaviorSubject<OpenDeepLink>
    fun tripleLinkEvents(): io.reactivex.subjects.BehaviorSubject<Triple<OpenDeepLink, Int, Int>>
    /**
     * The element is nested: the link with its String, followed by a separate Pair of Strings.
     */
    fun nestedLinkPairs(): io.reactivex.subjects.BehaviorSubject<Pair<Pair<OpenDeepLink, String>, Pair<String, String>>>
    fun stringLinkFlow(): kotlinx.coroutines.flow.StateFlow<Pair<OpenDeepLink, String>>
    fun intLinkFlow(): kotlinx.coroutines.flow.StateFlow<Pair<OpenDeepLink, Int>>
    fun pairLinkStateFlow(): kotlinx.coroutines.flow.StateFlow<Pair<OpenDeepLink, Pair<String, String>>>
    fun stringLinkChanges(): kotlinx.coroutines.flow.StateFlow<Pair<OpenDeepLink, String>>
    fun stringLinkStateFlow(): kotlinx.coroutines.flow.StateFlow<Pair<OpenDeepLink, String>>
}
