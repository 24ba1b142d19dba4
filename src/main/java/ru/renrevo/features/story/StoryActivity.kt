/*
 * Shows a list of stories in a swipeable pager and returns the ids of newly read stories to the
 * caller. The pager holds one page per story plus an empty page at each end. Landing on either end
 * page, or stepping past the first or last story, ends the activity through finishWithResult. Page
 * fragments are found by the tag FragmentPagerAdapter gives them. readStoryIds collects ids as
 * pages are selected, and repeats are dropped only when the list is read out.
 */
package ru.renrevo.features.story

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import databinding.ActivityStoryBinding
import gestures.StoryNavigationListener
import gestures.StoryPageTransformer
import gestures.StoryTouchPauser
import ru.renrevo.common.ui.BaseActivity
import ru.renrevo.core.model.stories.Story

class StoryActivity : BaseActivity(), StoryActions, StoryNavigationListener {
    private var binding: ActivityStoryBinding? = null
    /**
     * Ids of shown stories whose isRead was false, in viewing order. It may hold repeats when a
     * story is revisited, which getReadStories and finishWithResult drop with distinct().
     */
    private val readStoryIds = arrayListOf<Int>()

    /**
     * Index into stories of the story opened first, falling back to 0 when the intent or extra is
     * missing; its pager page is this plus one.
     */
    private val selectedPosition: Int by lazy {
        intent?.getIntExtra("EXTRA_POSITION", 0) ?: 0
    }

    /**
     * Null when the extra is absent or is not a List; the cast does not check element types.
     */
    @Suppress("UNCHECKED_CAST")
    private val stories: List<Story>? by lazy {
        intent?.getSerializableExtra("EXTRA_STORIES") as? List<Story>
    }

    private var touchPauser: StoryTouchPauser? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStoryBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        touchPauser = StoryTouchPauser(this, this)
        // The page change listener is added after currentItem is set, so the opening story never
        // reaches onPageSelected and is marked here instead.
        markStoryRead(stories?.get(selectedPosition))
        binding?.let {
            setupPager()
        }
    }

    private fun setupPager() {
        binding?.let { binding ->
            with(binding.viewPager) {
                adapter = StoryPagerAdapter(supportFragmentManager)
                setPageTransformer(true, StoryPageTransformer())
                // Page 0 and the last page are empty edge pages
                currentItem = selectedPosition + 1

                addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                        // When a swipe starts settling, a non-video story on the page at
                        // currentItem restarts its segmented progress from the beginning.
                        if (state == ViewPager.SCROLL_STATE_SETTLING) {
                            val currentFragment =
                                supportFragmentManager.findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + binding.viewPager.currentItem) as? CurrentStoryFragment
                            if (currentFragment?.isVideoSnap() == false) {
                                currentFragment.binding?.segmentedProgress?.restart()
                            }
                        }
                    }

                    override fun onPageSelected(position: Int) {
                        // Reaching an empty edge page closes the viewer
                        if (position == 0 || position == (stories?.size ?: 0) + 1) {
                            finishWithResult()
                        } else {
                            // Story pages start at 1, so position 1 maps to stories[0].
                            val item = stories?.get(position - 1)
                            markStoryRead(item)
                        }
                    }
                })
            }
        }
    }

    /**
     * Skips null stories and those already flagged isRead, so only newly seen ids reach the
     * result.
     */
    private fun markStoryRead(story: Story?) {
        story?.let {
            if (story.isRead.not()) {
                readStoryIds.add(it.id)
            }
        }
    }

    /**
     * Common exit for every close path: it logs CLOSED on the visible page's fragment, then
     * returns the deduplicated read ids with RESULT_OK and finishes.
     */
    private fun finishWithResult() {
        binding?.let { binding ->
            val currentFragment =
                supportFragmentManager.findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + binding.viewPager.currentItem) as? CurrentStoryFragment
            currentFragment?.trackEvent(EventViewStories.CLOSED.getCode())
        }

        val resultIntent = Intent()
        val uniqueStoryIds = ArrayList(readStoryIds.distinct())

        resultIntent.putIntegerArrayListExtra(
            "EXTRA_READ_STORIES_LIST",
            uniqueStoryIds
        )
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun onBackPressed() {
        finishWithResult()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Every non-null touch event goes to the pauser first; normal dispatch still runs and its
        // result is returned unchanged.
        ev?.let { touchPauser?.handleTouch(it) }
        return super.dispatchTouchEvent(ev)
    }

    inner class StoryPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * Adds two empty edge pages, so three stories give pages 0 to 4 with stories on pages 1 to
         * 3.
         */
        override fun getCount(): Int = (stories?.size ?: 0) + 2

        override fun getItem(position: Int): CurrentStoryFragment {
            return if (position == 0 || position == (stories?.size ?: 0) + 1) {
                // Edge pages get no story and no StoryActions host.
                CurrentStoryFragment.newInstance(false, null, null)
            } else {
                // Only the page the viewer opened on is created with isCurrentStory true.
                val isCurrentStory = position == (selectedPosition + 1)
                CurrentStoryFragment.newInstance(
                    isCurrentStory,
                    stories?.get(position - 1),
                    this@StoryActivity
                )
            }
        }
    }

    /**
     * Returns a new deduplicated list, so callers cannot change readStoryIds.
     */
    override fun getReadStories(): ArrayList<Int> =
        ArrayList(readStoryIds.distinct())

    override fun onStoryComplete() {}

    /**
     * Forward and back close the viewer only at the last or first story page. Otherwise they log
     * an event on the current fragment, and the pager is not moved here.
     */
    override fun onStoryDirection(direction: Int) {
        val totalDataSize = stories?.size ?: 0
        when (direction) {
            // close
            2 -> finishWithResult()
            // forward
            3 -> {
                val currentFragment =
                    supportFragmentManager.findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + (binding?.viewPager?.currentItem ?: 0)) as? CurrentStoryFragment

                // The last story sits on page stories.size, so a forward gesture there closes the
                // viewer.
                if (binding?.viewPager?.currentItem == totalDataSize) {
                    finishWithResult()
                } else {
                    binding?.let {
                        currentFragment?.trackEvent(EventViewStories.TRANSITION_NEXT_STORY.getCode())
                    }
                }
            }
            // back
            4 -> {
                val currentFragment =
                    supportFragmentManager.findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + (binding?.viewPager?.currentItem ?: 0)) as? CurrentStoryFragment

                // Page 1 holds the first story, so going back from it closes the viewer.
                if (binding?.viewPager?.currentItem == 1) {
                    finishWithResult()
                } else {
                    binding?.let {
                        currentFragment?.trackEvent(EventViewStories.SWITCH_BEFORE_STORY.getCode())
                    }
                }
            }
        }
    }

    override fun goToPrevious() {
        val binding = binding ?: return
        // Stepping back from the first story closes the viewer instead of landing on the empty
        // page 0.
        if (binding.viewPager.currentItem == 1) {
            finishWithResult()
        } else {
            binding.viewPager.currentItem--
        }
    }

    /**
     * False when stories is null, since idStory is then compared with null.
     */
    override fun isLastStory(idStory: Int): Boolean = idStory == stories?.last()?.id

    override fun goToNext() {
        val binding = binding ?: return
        // With three stories the last is on page 3, and from there the viewer closes. Otherwise
        // the event is logged on the page being left before the pager advances.
        if (binding.viewPager.currentItem == stories?.size) {
            finishWithResult()
        } else {
            val currentFragment =
                supportFragmentManager.findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + (binding.viewPager.currentItem)) as? CurrentStoryFragment
            currentFragment?.trackEvent(EventViewStories.TRANSITION_NEXT_STORY.getCode())
            binding.viewPager.currentItem++
        }
    }

    override fun closeStory() {
        finishWithResult()
    }

    override fun pauseCurrentStory() {
        // Calls startVideoAfterScroll on the current page's fragment, and does nothing while
        // binding is null.
        binding?.let { binding ->
            val currentFragment =
                supportFragmentManager.findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + binding.viewPager.currentItem) as? CurrentStoryFragment
            currentFragment?.startVideoAfterScroll()
        }
    }
}
