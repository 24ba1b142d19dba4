/*
 * Shows a list of picture files in a RecyclerView, one row per file, and reports a tap on a row to
 * one removal listener. addItems appends and announces only the new range, while replaceItems
 * swaps the whole list and redraws every row. Neither method removes a tapped item itself, so
 * whoever handles the listener has to call replaceItems with the shortened list.
 */
package attachments

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageItemBinding
import java.io.File
import javax.inject.Inject

/**
 * The pictures attached to a feedback message, in a row; a tap on a picture asks the listener to
 * remove it.
 */
class FeedbackImageAdapter @Inject constructor() : RecyclerView.Adapter<FeedbackImageAdapter.ViewHolder>() {

    interface OnImageRemoveListener {
        fun onImageRemove(file: File)
    }

    private val items = ArrayList<ImageItem>()
    private var listener: OnImageRemoveListener? = null

    fun setOnImageRemoveListener(listener: OnImageRemoveListener) {
        this.listener = listener
    }

    fun addItems(newItems: List<ImageItem>) {
        val start = items.size
        items.addAll(newItems)
        // start is the old size, so with 3 items and 2 new ones, rows 3 and 4 are announced as
        // inserted.
        notifyItemRangeInserted(start, newItems.size)
    }

    fun replaceItems(newItems: List<ImageItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val file = items[position].file
        holder.binding.image.setImageBitmap(BitmapFactory.decodeFile(file.absolutePath))
        holder.binding.root.setOnClickListener { listener?.onImageRemove(file) }
    }

    class ViewHolder(val binding: ImageItemBinding) : RecyclerView.ViewHolder(binding.root)
}
