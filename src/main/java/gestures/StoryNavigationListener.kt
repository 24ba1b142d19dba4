package gestures

/**
 * What the story viewer's touch handling reports: a swipe direction (2 close, 3 forward, 4 back),
 * the end of a story, and the end of a scroll, after which the paused story goes on.
 */
interface StoryNavigationListener {
    fun onStoryComplete()
    fun onStoryDirection(direction: Int)
    fun pauseCurrentStory()
}
