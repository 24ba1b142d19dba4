/*
 * Navigation, closing and read-tracking operations that a story viewer host provides.
 */
package ru.renrevo.features.story

interface StoryActions {
    fun goToPrevious()
    fun isLastStory(idStory: Int): Boolean
    fun goToNext()
    fun closeStory()
    fun getReadStories(): ArrayList<Int>
}
