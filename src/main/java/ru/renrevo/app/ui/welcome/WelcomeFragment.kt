/*
 * Runs the welcome flow in one of two ways, chosen once in onViewCreated from the activity-scoped
 * WelcomeViewModel state. A new user gets the first scene, the sped-up start animation, a
 * fade-and-lift exit and then the tutorial scene with next and skip buttons. Otherwise, a profile
 * with fastLoad set is reported as authorized at once. Any other profile sees the same intro, then
 * a greeting for the time of day and an end animation that reports authorized when it ends or is
 * cancelled. Skipping opens a confirm dialog, and its OK result is written back as the NEW_USER
 * state.
 */
package ru.renrevo.app.ui.welcome

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Scene
import androidx.transition.TransitionInflater
import androidx.transition.TransitionManager
import app.ui.binding.LottieActionBinding
import app.dialog.ConfirmDialogFragment
import app.dialog.ConfirmViewModel
import res.R
import ru.renrevo.app.core.extension.addEndListener
import ru.renrevo.app.core.extension.addTransitionEndListener
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.resetScale
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.zoom
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.ui.common.dialogs.DialogButton

/**
 * Welcome screen: plays the intro animation, then shows either the tutorial
 * scene for a new user or a greeting for the current time of day.
 */
class WelcomeFragment : BindingFragment<LottieActionBinding>() {

    /**
     * Turns the four-callback listener into one callback fired only on a normal end, so a
     * cancelled start animation never runs onEnd.
     */
    private class OnEndAnimatorListener(private val onEnd: () -> Unit) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) = Unit
        override fun onAnimationEnd(animation: Animator) {
            onEnd()
        }

        override fun onAnimationCancel(animation: Animator) = Unit
        override fun onAnimationRepeat(animation: Animator) = Unit
    }

    /**
     * Assigned first thing in onViewCreated, and the click handlers, greeting and time lookup all
     * read it, so none of them may run before that.
     */
    private lateinit var viewModel: WelcomeViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Stored in the base-class field, which the helpers read back as nullable and leave early
        // when it is null.
        val inflated = LottieActionBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the activity, so this fragment shares the instance with anything else fetching
        // WelcomeViewModel from the same activity and factory.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)
            .get(WelcomeViewModel::class.java)
        // The ConfirmViewModel is also activity-scoped, so the tag check drops results from other
        // confirm dialogs, and only an OK press changes the state.
        observeInViewLifecycle(
            ViewModelProvider(requireActivity(), viewModelFactory)
                .get(ConfirmViewModel::class.java)
                .result
        ) { result ->
            if (
                result != null &&
                result.button == DialogButton.OK &&
                result.tag == ConfirmationDialogTag
            ) {
                viewModel.welcomeStateLiveData.value = WelcomeViewModel.WelcomeState.NEW_USER
            }
        }
        // Read only once at view creation, and a null state falls through to the else branch.
        when (viewModel.welcomeStateLiveData.value) {
            WelcomeViewModel.WelcomeState.NEW_USER -> {
                renderStaticScene()
                // Posting defers the animation to a later main-thread message, after the scene
                // swap above has been issued, and the tutorial scene is deferred the same way
                // after the scale-out starts.
                Handler(Looper.getMainLooper()).post {
                    playCleverAnimation {
                        renderCleverScaleAnimation()
                        Handler(Looper.getMainLooper()).post {
                            renderInitialTutorialScene()
                        }
                    }
                }
            }

            else -> {
                val profile = viewModel.profileLiveData.value?.data?.user
                // True only when a user exists and has fastLoad set, in which case no animation
                // plays at all.
                val fastAuth = profile != null && profile.fastLoad
                if (fastAuth) {
                    viewModel.postWelcomeAuthorized()
                } else {
                    renderStaticScene()
                    // 50 ms pass before the intro starts, and 500 ms after it ends before the
                    // titles and greeting appear.
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            playCleverAnimation {
                                renderCleverScaleAnimation()
                                Handler(Looper.getMainLooper()).postDelayed(
                                    {
                                        showTitles()
                                        renderGreeting()
                                    },
                                    500
                                )
                            }
                        },
                        50
                    )
                }
            }
        }
    }

    /**
     * Speed 1.5 makes the clip take two thirds of its normal duration, and onEnd is called from
     * the listener added here.
     */
    private fun playCleverAnimation(onEnd: () -> Unit) {
        val binding = binding ?: return
        binding.startAnimation.enableMergePathsForKitKatAndAbove(true)
        binding.startAnimation.speed = 1.5f
        binding.startAnimation.addAnimatorListener(OnEndAnimatorListener(onEnd))
        binding.startAnimation.playAnimation()
    }

    private fun renderCleverScaleAnimation() {
        val binding = binding ?: return
        // Lifts the view by half its measured height, for example 400 px moves it to -200 px, and
        // an unmeasured view gives 0, so it would not move.
        val translationYAnimator = ValueAnimator.ofFloat(0f, -(binding.startAnimation.measuredHeight / 2f)).apply {
            addUpdateListener { animation ->
                binding.startAnimation.translationY = animation.animatedValue as Float
                binding.startAnimation.requestLayout()
            }
        }
        val alphaAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener { animation ->
                binding.startAnimation.alpha = animation.animatedValue as Float
            }
        }
        // The fade and the lift run together inside the zoom set, and the end listener restores
        // the start view's scale once the set finishes.
        binding.startAnimation.zoom(1000, 0, 0f) {
            playTogether(alphaAnimator, translationYAnimator)
            addEndListener {
                binding.startAnimation.resetScale()
            }
        }
    }

    private fun renderStaticScene() {
        val binding = binding ?: return
        // Applied with no transition, so the layout swap happens at once. The same layout is
        // reused by the tutorial and greeting steps.
        val scene = Scene.getSceneForLayout(binding.bannerFrame, R.layout.welcome_scene_first, requireContext())
        TransitionManager.go(scene)
    }

    private fun renderInitialTutorialScene() {
        val binding = binding ?: return
        // Icons and titles are hidden, and the buttons shown, only when this transition ends,
        // while their click listeners are attached right away below.
        val transitionSet = TransitionInflater.from(requireContext()).inflateTransition(R.transition.transition_welcome) as androidx.transition.TransitionSet
        transitionSet.addTransitionEndListener {
            hideIntroElements()
        }

        val scene = Scene.getSceneForLayout(binding.bannerFrame, R.layout.welcome_scene_first, requireContext())
        TransitionManager.go(scene, transitionSet)

        setupButtonClickListeners()
    }

    private fun setupButtonClickListeners() {
        binding?.primaryButton?.setOnClickListener { onNextClick() }
        binding?.secondaryButton?.setOnClickListener { onSkipClick() }
    }

    private fun onNextClick() {
        // Moving on is left entirely to the view model state.
        viewModel.postNewUserState()
    }

    private fun onSkipClick() {
        // Skipping takes effect only through the OK result caught by the observer in
        // onViewCreated.
        showConfirmationDialog()
    }

    private fun showConfirmationDialog() {
        // With cancel hidden, OK is the only button, and the tag set here must match the one the
        // observer checks.
        ConfirmDialogFragment.Builder()
            .setMessage(getString(R.string.welcome_skip_message))
            .setOkButtonRes(R.string.welcome_skip_ok)
            .setCancelVisible(false)
            .setTag(ConfirmationDialogTag)
            .build()
            .show(childFragmentManager, ConfirmationDialogTag)
    }

    private fun hideIntroElements() {
        val binding = binding ?: return
        binding.leftIcon.hide()
        binding.rightIcon.hide()
        binding.primaryButton.show()
        binding.secondaryButton.show()
        binding.titleView.hide()
        binding.messageView.hide()
    }

    private fun getTimeGreeting(): String {
        // Covers all three times of day with no else, so a new enum value would need a branch here
        // and in renderGreeting.
        return when (viewModel.welcomeTime) {
            WelcomeViewModel.WelcomeTime.MORNING -> getString(R.string.welcome_good_morning)
            WelcomeViewModel.WelcomeTime.AFTERNOON -> getString(R.string.welcome_good_afternoon)
            WelcomeViewModel.WelcomeTime.EVENING -> getString(R.string.welcome_good_evening)
        }
    }

    private fun renderGreeting() {
        val binding = binding ?: return

        var greeting = getTimeGreeting()
        // The first name is appended after a comma only when present and not blank, otherwise the
        // plain greeting is used.
        viewModel.profileLiveData.value?.data?.user?.firstName?.takeIf { it.isNotBlank() }?.let { name ->
            greeting = "$greeting, $name"
        }
        binding.titleView.text = greeting
        binding.messageView.text = getString(R.string.welcome_subtitle)

        val scene = Scene.getSceneForLayout(
            binding.bannerFrame,
            R.layout.welcome_scene_first,
            requireContext(),
        )

        binding.endAnimation.speed = 1.8f

        // Runs as the scene's enter action. It hides the activity's clever_image view if one
        // exists and loads the end clip matching the time of day.
        val setCleverAnimation = {
            val cleverImageView = requireActivity().findViewById<AppCompatImageView>(R.id.clever_image)
            cleverImageView?.hide()
            when (viewModel.welcomeTime) {
                WelcomeViewModel.WelcomeTime.MORNING -> binding.endAnimation.setAnimation(
                    R.raw.clever_morning
                )

                WelcomeViewModel.WelcomeTime.AFTERNOON -> binding.endAnimation.setAnimation(
                    R.raw.clever_afternoon
                )

                WelcomeViewModel.WelcomeTime.EVENING -> binding.endAnimation.setAnimation(
                    R.raw.clever_evening
                )
            }
        }

        scene.setEnterAction(setCleverAnimation)

        // Both end and cancel report authorized, so the flow moves on even when the end animation
        // is cut short.
        binding.endAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) {
                viewModel.postWelcomeAuthorized()
            }

            override fun onAnimationCancel(animation: Animator) {
                viewModel.postWelcomeAuthorized()
            }

            override fun onAnimationRepeat(animation: Animator) = Unit
        })

        val transitionSet = androidx.transition.TransitionSet()
            .addTransition(ChangeBounds())
            .addTransition(Fade())

        // Entering the scene runs the enter action before the next line, so the time-of-day clip
        // is already set when play starts.
        TransitionManager.go(scene, transitionSet)

        binding.endAnimation.playAnimation()
    }

    /**
     * Both titles are shown here; renderGreeting fills in their text right after.
     */
    private fun showTitles() {
        // Shown unconditionally, while their text is filled by renderGreeting, which is called
        // right after this.
        binding?.titleView?.show()
        binding?.messageView?.show()
    }

    companion object {
        private const val ConfirmationDialogTag = "ConfirmationDialog"

        fun newInstance(): WelcomeFragment {
            // Takes no arguments, so every instance starts with the same empty state and reads
            // everything from the view models.
            return WelcomeFragment()
        }
    }
}
