/*
 * Plays one story as a sequence of image or video snaps, with a segmented progress bar that has
 * one segment per snap. Taps on either half of the screen and the progress bar's page-change and
 * finish callbacks all lead into previousSnap and nextSnap, which move snapIndex and call
 * showCurrentSnap to render the image or video and the optional action button. Holding a finger
 * down pauses both the bar and the video, and lifting it resumes them. Moving past either end of
 * the story is handed to StoryActions (goToNext, goToPrevious). Views, transitions and button
 * clicks are reported to the view model and to the analytics tracker, and both must be injected in
 * onAttach before they are touched.
 */
package ru.renrevo.features.story

import progress.SegmentedProgressListener
import base.BaseBindingFragment
import app.analytics.AnalyticsTracker
import app.analytics.DependencyHolder
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import android.content.Context
import android.content.Intent
import android.media.AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_UP
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.VideoView
import coil.load
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import databinding.CurrentStoryBinding
import ru.renrevo.common.AnalyticTags
import ru.renrevo.common.extensions.hideView
import ru.renrevo.common.extensions.hideViewGroup
import ru.renrevo.common.extensions.showView
import ru.renrevo.common.extensions.showViewGroup
import ru.renrevo.core.model.stories.SnapStory
import ru.renrevo.core.model.stories.Story
import story.di.StoryComponentFactory

/**
 * The constructor argument exists only on the instance built by newInstance, while the story and
 * the selected-first flag travel in arguments.
 */
class CurrentStoryFragment(
    private val storyActions: StoryActions? = null
) : BaseBindingFragment<CurrentStoryBinding>() {
    /** A story page the system re-created has no constructor argument; its host StoryActivity acts for it. */
    private val updateStoryListener: StoryActions?
        get() = storyActions ?: (activity as? StoryActions)?.takeIf { story != null }
    /**
     * Position of the shown snap in story.snaps; trackEvent checks it against the snap count
     * before using it.
     */
    private var snapIndex = 0
    /**
     * A new one is created for every video snap, and the old one is stopped first. It stays null
     * until the first video snap is shown, and startVideoAfterScroll uses that to choose between a
     * full show and a resume.
     */
    private var videoView: VideoView? = null
    /**
     * Read lazily from arguments; a null story hides the close button and the progress bar.
     */
    private val story by lazy { arguments?.getSerializable("EXTRA_STORY") as? Story }
    /**
     * When true, onViewCreated starts playback at once; otherwise it only prepares a preview.
     */
    private val selectedFirst by lazy { arguments?.getBoolean("EXTRA_SELECTED_FIRST") }
    /**
     * Pending delayed restart from startVideoAfterScroll; each new call cancels it, so only the
     * latest scroll restarts playback.
     */
    private var playbackJob: Job? = null

    // false, если переход к следующему снэпу вызван тапом, а не окончанием таймера
    private var autoNext = true

    /**
     * Wrapped in dagger.Lazy, so the factory is only built when viewModel is first read.
     */
    @Inject
    lateinit var currentStoryViewModelFactory: dagger.Lazy<CurrentStoryViewModel.Factory>

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Built on first access from the injected factory, so it must not be read before onAttach has
     * run the injection.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            currentStoryViewModelFactory.get()
        ).get(CurrentStoryViewModel::class.java)
    }

    /**
     * Для сброса текущий снэп возвращается на самый первый.
     */
    private fun resetToFirstSnap() {
        // Rewinds the bar and keeps it paused; the image load success or the video prepared
        // listener starts it again once the first snap is ready.
        binding?.segmentedProgress?.reset()
        binding?.segmentedProgress?.pause()
        snapIndex = 0
        showCurrentSnap()
    }

    private fun showImageSnap() {
        binding?.apply {
            // Removing any video view first keeps a previous video snap from staying over the
            // image.
            this.videoContainer.removeAllViews()
            videoContainer.hideViewGroup()
            ivSnap.showView()
            val imageUri = story?.snaps?.get(snapIndex)?.url
            // The bar starts only in onSuccess, at five seconds per segment, so a slow load does
            // not eat into the snap's display time. On error the bar stays paused and the warning
            // is shown; tapping the warning runs showCurrentSnap again.
            ivSnap.load(imageUri) {
                listener(
                    onStart = {
                        loadingPicture.showView()
                        tvWarning.hideView()
                    },
                    onSuccess = { _, _ ->
                        trackView()
                        this@apply.loadingPicture.hideView()
                        this@apply.tvWarning.hideView()
                        this@apply.segmentedProgress.play()
                        this@apply.segmentedProgress.setTimePerSegmentMs(5000L)
                    },
                    onError = { _, _ ->
                        tvWarning.showView()
                        loadingPicture.hideView()
                        segmentedProgress.pause()
                    }
                )
            }
        }
    }

    private fun showVideoSnap() {
        binding?.apply {
            // The bar is paused until the video is prepared, and the previous player is stopped
            // before a fresh VideoView replaces it in the container.
            segmentedProgress.pause()
            ivSnap.hideView()
            loadingPicture.showView()
            videoView?.stopPlayback()
            videoView = VideoView(context).apply { setAudioFocusRequest(AUDIOFOCUS_GAIN_TRANSIENT) }
            videoContainer.removeAllViews()
            videoContainer.addView(videoView)
            videoContainer.showViewGroup()
            val video = story?.snaps?.get(snapIndex)?.url

            videoView?.setVideoPath(video)
            videoView?.setZOrderOnTop(true)
            videoView?.setZOrderMediaOverlay(true)
            videoView?.requestFocus()
            videoView?.start()

            videoView?.setOnPreparedListener { mediaPlayer ->
                with(mediaPlayer) {
                    val videoWidth = mediaPlayer.videoWidth
                    val videoHeight = mediaPlayer.videoHeight
                    @Suppress("DEPRECATION")
                    val width = requireActivity().windowManager.defaultDisplay.width
                    val params = videoView?.layoutParams as? FrameLayout.LayoutParams
                    params?.width = width
                    // Fills the display width and keeps the video's aspect ratio: a 1920×1080
                    // video on a 1080-pixel-wide display gets 1080/1920 × 1080 = 607.5, truncated
                    // to 607 pixels of height.
                    params?.height = ((videoHeight.toFloat() / videoWidth.toFloat()) * width).toInt()
                    videoView?.layoutParams = params
                    setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                }
                trackView()
                videoView?.requestFocus()
                loadingPicture.hideView()
                // The segment lasts as long as the video, in milliseconds, so the bar finishes
                // when the clip does.
                segmentedProgress.setTimePerSegmentMs(mediaPlayer.duration.toLong())
                segmentedProgress.play()
            }
        }
    }

    private fun bindActionButton(story: SnapStory?) {
        binding?.apply {
            // The button is shown only when the snap defines one; a null title becomes an empty
            // string.
            if (story?.button == null) {
                buttonAction.hideViewGroup()
            } else {
                buttonAction.showViewGroup()
                buttonAction.setTitle(story.button?.text ?: "")
                buttonAction.setOnClickListener { onActionButtonClick(story, it) }
            }
        }
    }

    /**
     * После нажатия на кнопку в слайде происходит переход по соответсвующей ссылке.
     * Также отправляются данные которые нужны для аналитики.
     * @param story данные сторис.
     * @param it view элемент.
     */
    private fun onActionButtonClick(story: SnapStory, it: View) {
        // trackEvent works from snapIndex, while the analytics calls below find the slide by the
        // clicked snap's id; indexOfFirst gives -1 if that id is not in the list.
        trackEvent(EventViewStories.PRESSED_BUTTON.getCode())
        val slide = this.story?.snaps?.indexOfFirst { it.id == story.id }
        val storyName = this.story?.preview?.name
        val idStory = this.story?.id
        analytics.trackStory(
            storyName,
            slide,
            "click",
            idStory.toString()
        )
        val bundle: Bundle = Bundle().apply {
            putString(
                AnalyticTags.Action.displayName,
                AnalyticTags.Click.displayName
            )
            putInt("story_id", story.id)
            putString(AnalyticTags.Name.displayName, this@CurrentStoryFragment.story?.preview?.name)
        }
        analytics.trackEvent("stories", bundle)
        // Read stories reported by the listener are saved through the view model before the link
        // is opened; an empty list is not sent.
        updateStoryListener?.getReadStories()?.let {
            if (it.isNotEmpty()) viewModel.markAsRead(it)
        }
        // Opens the button's action as a URI with ACTION_VIEW, so whatever app handles that URI
        // may take over.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(story.button?.action))
        startActivity(intent)
    }

    /**
     * Отображает текущий снэп.
     */
    private fun showCurrentSnap() {
        // isVideoSnap is null for any other content type; then neither view is refreshed, but the
        // action button is still bound.
        if (isVideoSnap() == true) {
            showVideoSnap()
        } else if (isVideoSnap() == false) {
            showImageSnap()
        }
        bindActionButton(story?.snaps?.get(snapIndex))
    }

    /**
     * Определяет действия пользователя на тачскрин.
     */
    private fun setupGestureDetector() {
        val gestureListener = TapGestureListener()
        val gestureDetector = GestureDetectorCompat(requireContext(), gestureListener)
        binding?.root?.setOnTouchListener { view, event ->
            when (event.action) {
                // Pressing down freezes the snap by pausing the bar and the video; lifting the
                // finger or a cancelled gesture resumes both.
                ACTION_DOWN -> {
                    binding?.segmentedProgress?.pause()
                    videoView?.pause()
                }
                ACTION_UP, ACTION_CANCEL -> {
                    binding?.segmentedProgress?.play()
                    videoView?.start()
                }
            }
            // The width is refreshed on every event, so the tap handler splits the screen at the
            // current size.
            gestureListener.setViewWidth(view.width)
            gestureDetector.onTouchEvent(event)
            // Returning true consumes the whole gesture, so the view keeps receiving the events
            // after ACTION_DOWN and passes them to the detector.
            return@setOnTouchListener true
        }
    }

    /**
     * Настраиваем анимируемые сегментированные бары в "Сторис".
     * Для смены снэпов и сторис задаём лисенер прогресс-бара.
     */
    private fun setupProgressBar() {
        binding?.apply {
            segmentedProgress?.run {
                this.isVisible = story != null
                // A null story still gets one segment, but the bar is hidden in that case.
                setSegmentCount(story?.snaps?.size ?: 1)
                setListener(object : SegmentedProgressListener {
                    override fun onFinished() {
                        // When the bar finishes its last segment, control passes to the next
                        // story.
                        updateStoryListener?.goToNext()
                    }

                    override fun onPageChanged(oldPos: Int, newPos: Int) {
                        // Backward page changes map to previousSnap and forward ones to nextSnap,
                        // and an old position of -1 is ignored. autoNext is read once and then
                        // reset, so a tap-driven advance marks only that one transition.
                        if (oldPos > newPos && oldPos != -1) {
                            previousSnap()
                        } else if (oldPos < newPos && oldPos != -1) {
                            nextSnap(autoNext)
                            autoNext = true
                        }
                    }
                })
            }
        }
    }

    /**
     * На событие нажатие на кнопку закрыть сторис.
     */
    private fun onCloseClick(it: View) {
        updateStoryListener?.closeStory()
    }

    /**
     * Повторно показывает текущий снэп при нажатии на предупреждение.
     */
    private fun onWarningClick(it: View) {
        showCurrentSnap()
    }

    /**
     * Sends an event code for the current snap to the view model, but only when snapIndex is in
     * range and both ids are known.
     */
    fun trackEvent(action: Int) {
        if (snapIndex < (story?.snaps?.size ?: 0)) {
            val storyId = story?.id
            val snapId = story?.snaps?.get(snapIndex)?.id
            if (storyId != null && snapId != null) {
                viewModel.eventViewingStories(storyId, snapId, action)
            }
        }
    }

    fun trackView() {
        val bundle: Bundle = Bundle().apply {
            putString(AnalyticTags.Action.displayName, AnalyticTags.View.displayName)
            // A missing story is logged with id 0; snap_number is the zero-based index.
            putInt("story_id", story?.id ?: 0)
            putInt("snap_number", snapIndex)
            putString(AnalyticTags.Name.displayName, story?.preview?.name)
        }
        analytics.trackEvent("stories", bundle)
    }

    /**
     * Перезапускает проигрывание видео с задержкой после прокрутки.
     */
    fun startVideoAfterScroll() {
        playbackJob?.cancel()
        // Returns early when the story or its snaps are missing.
        story?.snaps?.get(snapIndex) ?: return
        if (isVideoSnap() == true) {
            binding?.segmentedProgress?.pause()
            playbackJob = lifecycleScope.launch {
                // After one second the restart runs only if the page is still visible and resumed.
                // A page that has never built its video view gets a full showCurrentSnap;
                // otherwise the bar resumes and the video is paused and started again.
                delay(1000L)
                if (userVisibleHint && isResumed) {
                    if (videoView == null) showCurrentSnap() else {
                        binding?.segmentedProgress?.play()
                        videoView?.run {
                            pause()
                            start()
                        }
                    }
                }
            }
        }
    }

    /**
     * Здесь проверяется является ли текущий сниппет видео.
     */
    fun isVideoSnap(): Boolean? =
        when {
            // A missing snap, or a content type other than "video" or "image", gives null, which
            // callers treat as neither.
            story?.snaps?.get(snapIndex)?.contentType == "video" -> {
                true
            }
            story?.snaps?.get(snapIndex)?.contentType == "image" -> {
                false
            }
            else -> null
        }

    /**
     * Переход на следующий сниппет.
     */
    fun nextSnap(isAutoNextStories: Boolean) {
        // The event code separates a timer-driven advance from a tap, and it is logged for the
        // snap being left, before the index moves.
        trackEvent((if (isAutoNextStories) EventViewStories.VIEWED_SLIDE_BY_TIMEOUT else EventViewStories.TRANSITION_NEXT_SLIDE).getCode())
        snapIndex++
        if (snapIndex >= (story?.snaps?.size ?: 0)) {
            // Past the last snap, for example index 3 with three snaps: if the listener says this
            // is not the last story, the page is rewound to its first snap so it starts fresh when
            // revisited. goToNext is called in either case.
            if (updateStoryListener?.isLastStory(this.story?.id ?: 0) == false) resetToFirstSnap()
            updateStoryListener?.goToNext()
        } else {
            showCurrentSnap()
        }
    }

    /**
     * Переход на предыдущий сниппет.
     */
    fun previousSnap() {
        // On the first snap, going back rewinds this page and asks the listener for the previous
        // story. Otherwise the index steps back by one and a transition event is logged.
        if (snapIndex > 0) {
            trackEvent(EventViewStories.TRANSITION_BEFORE_SLIDE.getCode())
            snapIndex--
            showCurrentSnap()
        } else {
            resetToFirstSnap()
            updateStoryListener?.goToPrevious()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Injects the view model factory and the tracker before any view or view model code can
        // use them.
        StoryComponentFactory.builder().withRepository(
            DependencyHolder.repositoryProvider
        ).withMainTools(
            DependencyHolder.mainToolsProvider
        )
            .build().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is stored in the base class field, and the other methods reach it only
        // through null-safe calls.
        val binding = CurrentStoryBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        binding?.segmentedProgress?.pause()
        // videoView stays non-null after this, so startVideoAfterScroll takes its resume branch
        // instead of calling showCurrentSnap.
        videoView?.stopPlayback()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupProgressBar()
        setupGestureDetector()
        // The action button is bound on every page, even one that does not start playing yet.
        bindActionButton(story?.snaps?.get(snapIndex))
        binding?.apply {
            // Only the first-selected page starts playback here; other pages show a loader for a
            // video or preload the image without starting the bar.
            if (selectedFirst == true) showCurrentSnap()
            else story?.snaps?.get(snapIndex)?.apply {
                if (isVideoSnap() == true) {
                    loadingPicture.showView()
                    tvWarning.hideView()
                } else {
                    ivSnap.load(url)
                }
            }
            close.isVisible = story != null
            close.setOnClickListener { onCloseClick(it) }
            tvWarning.setOnClickListener { onWarningClick(it) }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        binding?.let { binding ->
            if (isVideoSnap() == true) {
                if (isVisibleToUser && isResumed) {
                    showCurrentSnap()
                } else {
                    binding.videoContainer.removeAllViews()
                    binding.loadingPicture.isVisible = true
                }
            }
        }
    }

    companion object {
        /**
         * Метод для создания фрагмента "Сторис".
         *
         * @param selectedFirst - первая отображаемая "Сторис".
         * @param story - данные для отображения.
         * @param updateStory - интерфейс для управления переключением сторис.
         * @return CurrentStoryFragment - фрагмент с переданными данными.
         */
        fun newInstance(
            selectedFirst: Boolean,
            story: Story?,
            updateStory: StoryActions?
        ): CurrentStoryFragment = CurrentStoryFragment(updateStory).apply {
            // Story and flag are stored in arguments, which the fragment can read again after
            // re-creation; the listener passed to the constructor is not.
            arguments = Bundle().apply {
                putSerializable("EXTRA_STORY", story)
                putBoolean("EXTRA_SELECTED_FIRST", selectedFirst)
            }
        }
    }

    inner class TapGestureListener : GestureDetector.SimpleOnGestureListener() {
        private var viewWidth = 0

        fun setViewWidth(viewWidth: Int) {
            this.viewWidth = viewWidth
        }

        // Тап по левой половине экрана листает назад, по правой — вперёд
        override fun onSingleTapConfirmed(it: MotionEvent): Boolean {
            // The left half includes the exact middle, so on a 1080-pixel view a tap at x = 540
            // goes back. On the first snap it calls previousSnap directly; otherwise it asks the
            // bar to step back.
            if (it.x <= viewWidth / 2) {
                if (snapIndex == 0) previousSnap() else binding?.segmentedProgress?.skip()
            } else {
                // On the right half, the last snap calls nextSnap directly as a tap. Otherwise
                // autoNext is cleared, so when the bar then reports the forward page change,
                // nextSnap logs it as a tap transition instead of a timeout.
                if (snapIndex + 1 == story?.snaps?.size ?: 0) nextSnap(false) else {
                    autoNext = false
                    binding?.segmentedProgress?.next()
                }
            }
            return true
        }
    }
}
