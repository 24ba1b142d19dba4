/*
 * Plays a product video from the item's URL inside a full-width grid cell, hosting a Compose
 * player in a view-binding holder. bind parses the URL and passes it, with the item's shared stop
 * flag, into VideoPlayer, which builds a looping ExoPlayer, polls its position and duration every
 * 500 ms, and overlays a play/pause icon, a seek slider and time labels. A tap toggles playback
 * and shows the overlay, and restartHideControlsTimer hides it three seconds after the last tap or
 * drag. Playback pauses when the stop flag is set or when the cell leaves the visible band, and
 * the player is released when its composition is disposed.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.ViewBindingDelegate
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import app.res.DrawableIds
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.renrevo.common.ui.core.AppTheme

class ProductVideoExoPlayerDelegateAdapter :
    ViewBindingDelegate<ProductVideoExoPlayerViewItem>() {

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): CatalogGridAllRecommendationBinding {
        return CatalogGridAllRecommendationBinding.inflate(layoutInflater, parent, false)
    }

    override fun bind(item: ProductVideoExoPlayerViewItem, holder: ViewBindingDelegate.BindingHolder) {
        CatalogGridAllRecommendationBinding.bind(holder.containerView).apply {
            (root.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true

            with(composeView) {
                // The composition is kept across view detach during recycling and is disposed only
                // when the view tree lifecycle is destroyed, which is when the DisposableEffect
                // below releases the player.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    AppTheme {
                        VideoPlayer(
                            uri = Uri.parse(item.url),
                            isStopVideo = item.isStopVideo,
                        )
                    }
                }
            }
        }
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is ProductVideoExoPlayerViewItem

    /**
     * Hours are not wrapped, and two-digit hours appear only when the value is over an hour:
     * 3725000 ms gives 3725 s, so 1 h, 2 min, 5 s and "01:02:05"; 65000 ms gives "01:05".
     */
    fun formatTime(millis: Long): String {
        val seconds = ((millis / 1000) % 60).toInt()
        val minutes = ((millis / 1000) / 60 % 60).toInt()
        val hours = ((millis / 1000) / 3600).toInt()
        return if (hours > 0) {
            "%02d:%02d:%02d".format(hours, minutes, seconds)
        } else {
            "%02d:%02d".format(minutes, seconds)
        }
    }

    @Composable
    fun VideoPlayer(
        uri: Uri,
        isStopVideo: MutableState<Boolean>,
    ) {
        // Screen height in pixels (dp times density), the same unit as the window coordinates
        // compared in the visibility check.
        val screenHeight = LocalConfiguration.current.screenHeightDp * LocalDensity.current.density
        val context = LocalContext.current
        val view = LocalView.current
        val scope = rememberCoroutineScope()
        val showControls = remember { mutableStateOf(true) }
        val hideControlsJob = remember { mutableStateOf<Job?>(null) }
        val isNeedStopPlayer = remember { mutableStateOf(false) }
        val position = remember { mutableLongStateOf(0L) }
        val duration = remember { mutableLongStateOf(0L) }

        // Keyed on the URI, so a rebind with a new URL builds a new player, and the
        // DisposableEffect keyed on the player releases the old one. prepare only loads; playback
        // starts from the tap handler.
        val exoPlayer = remember(uri) {
            ExoPlayer.Builder(context).build().apply {
                repeatMode = Player.REPEAT_MODE_ONE
                setMediaItem(MediaItem.fromUri(uri))
                prepare()
            }
        }

        // Reading isStopVideo.value here subscribes this composable, so setting the flag
        // recomposes it, and the pause repeats on every recomposition while the flag stays true.
        if (isStopVideo.value) {
            isNeedStopPlayer.value = false
            exoPlayer.pause()
        }

        // Runs until the composition leaves or the player changes. A negative or zero duration
        // becomes 1, so the progress division below never divides by zero.
        LaunchedEffect(exoPlayer) {
            while (true) {
                position.value = exoPlayer.currentPosition
                duration.value = exoPlayer.duration.coerceAtLeast(1L)
                delay(500L)
            }
        }
        val interactionSource = remember { MutableInteractionSource() }

        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .onGloballyPositioned { coordinates ->
                    if (exoPlayer.isPlaying) {
                        // Evaluated only while playing: the top-left corner is clamped into the
                        // root and mapped to the window. Playback is kept only while that top edge
                        // lies strictly between 0 and screenHeight minus half the host view
                        // height. With 2400 px and a 1000 px view the band is 0..1900, so a top at
                        // 1950, or a top scrolled above the root (clamped to 0), sets the flag
                        // false and the effect below pauses.
                        val root = coordinates.findRootCoordinates()
                        val boundsInRoot = coordinates.boundsInRoot()
                        val x = boundsInRoot.left.coerceIn(0f, root.size.width.toFloat())
                        val y = boundsInRoot.top.coerceIn(0f, root.size.height.toFloat())
                        val positionInWindow = root.localToWindow(Offset(x, y))
                        isNeedStopPlayer.value =
                            positionInWindow.y > 0f && positionInWindow.y < screenHeight - (view.height / 2)
                    }
                }
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = true
                ) {
                    // While the overlay is hidden, the first tap only reveals it. A second tap
                    // toggles playback, and the flag is set true before play so the pausing effect
                    // does not fire.
                    if (showControls.value) {
                        val isPlaying = exoPlayer.isPlaying
                        if (isPlaying) {
                            isNeedStopPlayer.value = false
                            exoPlayer.pause()
                        } else {
                            isNeedStopPlayer.value = true
                            exoPlayer.play()
                        }
                    }
                    showControls.value = true
                    restartHideControlsTimer(scope, hideControlsJob, showControls)
                }
                .aspectRatio(1.7778f),
        ) {
            AndroidView(
                factory = { ctx ->
                    PlayerView(ctx).apply {
                        player = exoPlayer
                        // The built-in controller is off because the Compose overlay supplies the
                        // controls.
                        useController = false
                        controllerAutoShow = false
                    }
                },
                modifier = Modifier.fillMaxSize(),
            )

            if (showControls.value) {
                // Слой с кнопкой Play/Pause (центр)
                Box(
                    modifier = Modifier
                        .alpha(0.75f)
                        .matchParentSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // isPlaying is not snapshot state. The icon refreshes on recompositions such
                    // as those caused by the 500 ms position poll or by a showControls change.
                    val isPlaying = exoPlayer.isPlaying
                    Icon(
                        painter = painterResource(id = if (isPlaying) DrawableIds.pause else DrawableIds.play),
                        contentDescription = null,
                        tint = Color.White
                    )
                }

                // Слой с ползунком и таймкодами (внизу)
                val progress = if (duration.value > 0)
                    // Position is capped at duration so progress stays within 0..1; 30000 of
                    // 120000 ms gives 0.25.
                    position.value.coerceAtMost(duration.value).toFloat() / duration.value
                else 0f
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                ) {
                    // Dragging to 0.5 of a 120000 ms video seeks to 60000. Position is written
                    // immediately so the slider and label do not snap back until the next poll,
                    // and the hide timer restarts on every drag step.
                    Slider(
                        value = progress,
                        onValueChange = { newProgress ->
                            val newPosition = (newProgress * duration.value).toLong()
                            exoPlayer.seekTo(newPosition)
                            position.value = newPosition
                            showControls.value = true
                            restartHideControlsTimer(scope, hideControlsJob, showControls)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        colors = SliderDefaults.colors(
                            thumbColor = Color.White,
                            activeTrackColor = Color.White
                        )
                    )

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Text(
                            text = formatTime(position.value),
                            color = Color.White,
                            fontSize = 12.sp
                        )
                        Text(
                            text = formatTime(duration.value),
                            color = Color.White,
                            fontSize = 12.sp
                        )
                    }
                }
            }
        }

        // Остановка плеера при выходе
        LaunchedEffect(isNeedStopPlayer.value) {
            // The effect restarts on each change of the flag and pauses only when it becomes
            // false, including its first run while the flag is still false.
            if (!isNeedStopPlayer.value)
                exoPlayer.pause()
        }

        DisposableEffect(exoPlayer) {
            onDispose {
                // Releasing frees the decoder; the pending hide job is cancelled too.
                exoPlayer.release()
                hideControlsJob.value?.cancel()
            }
        }
    }

    private fun restartHideControlsTimer(
        scope: CoroutineScope,
        hideControlsJob: MutableState<Job?>,
        showControls: MutableState<Boolean>,
    ) {
        // Cancelling the previous job first means only the latest timer can hide the overlay, so
        // repeated taps keep it visible until three seconds after the last one.
        hideControlsJob.value?.cancel()
        hideControlsJob.value = scope.launch {
            delay(3000L)
            showControls.value = false
        }
    }
}
