/*
 * Shows YouTube videos as full-width rows of a product details list. Each created row gets a
 * ProductVideoViewHolder wrapper, kept in a weak map keyed by the row's view; bind looks that
 * wrapper up and passes it the item's video id and start time. The wrapper ties the player view to
 * the given Lifecycle and remembers the requested video. It cues the video on whichever comes
 * last, the bind or the player's onReady, and shows the play button only while a video is cued.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import app.adapter.ViewBindingDelegate
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import java.util.WeakHashMap
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import app.ui.binding.VideoBinding
import app.res.ResourceIds
import ru.renrevo.common.extensions.toggleDarkMode

class ProductVideoDelegate(
    private val lifecycle: Lifecycle
) : ViewBindingDelegate<ProductVideoViewItem>() {

    private var holder: ProductVideoViewHolder? = null
    /**
     * Keys are row views held weakly, so an entry disappears once its view is garbage-collected.
     * For a view not created by this delegate, bind finds no wrapper and does nothing.
     */
    private val videoHolders = WeakHashMap<View, ProductVideoViewHolder>()
    override fun isForViewType(items: List<*>, position: Int) = items[position] is ProductVideoViewItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) =
        VideoBinding.inflate(layoutInflater, parent, false)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = super.onCreateViewHolder(parent, viewType)

        // The base holder is created first so that its itemView can key the wrapper;
        // toggleDarkMode then runs on that view's context for each new row.
        holder = ProductVideoViewHolder(lifecycle, viewHolder.itemView).also { videoHolders[viewHolder.itemView] = it }
        val context: Context = viewHolder.itemView.context
        context.toggleDarkMode()
        return viewHolder
    }

    override fun bind(item: ProductVideoViewItem, holder: ViewBindingDelegate.BindingHolder) {
        val layoutParams = VideoBinding.bind(holder.containerView).root.layoutParams
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
        }
        // Picks the player wrapper that was created for this row's view.
        videoHolders[holder.containerView]?.bindVideo(item.id, item.timeVideo)
    }

    class ProductVideoViewHolder(lifecycle: Lifecycle, view: View) {
        private var youTubePlayer: YouTubePlayer? = null
        private var videoId: String? = null
        private var startSeconds: Float = 0f

        init {
            val youTubePlayerView: YouTubePlayerView = VideoBinding.bind(view).player
            // The player view is registered as an observer of the lifecycle handed to the
            // delegate.
            lifecycle.addObserver(youTubePlayerView)

            val button = view.findViewById<View>(ResourceIds.playButton)
            button.setOnClickListener { onPlayClicked(it) }

            youTubePlayerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                // Keeps the player and loads the pending video, if any
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    this@ProductVideoViewHolder.youTubePlayer = youTubePlayer
                    // This covers a bindVideo call that arrived before the player was ready, using
                    // the stored id and start seconds.
                    videoId?.let { id ->
                        youTubePlayer.cueVideo(id, startSeconds)
                    }
                }

                override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
                    // Only VIDEO_CUED shows the play button; every other state, playing included,
                    // hides it.
                    when (state) {
                        PlayerConstants.PlayerState.VIDEO_CUED -> button.visibility = View.VISIBLE
                        else -> button.visibility = View.GONE
                    }
                }
            })
        }

        private fun onPlayClicked(view: View) {
            // Before onReady the player is null, so a tap does nothing.
            youTubePlayer?.play()
        }

        /**
         * The request is stored before cueing, so a player that is not yet ready picks it up in
         * onReady. A null start gives 0f, and 95 gives 95f seconds.
         */
        fun bindVideo(videoId: String, seconds: Int?) {
            this.videoId = videoId
            startSeconds = (seconds ?: 0).toFloat()
            youTubePlayer?.cueVideo(videoId, startSeconds)
        }
    }
}
