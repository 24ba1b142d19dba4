/*
 * Collects a feedback message and up to three image attachments, then publishes them as a
 * FeedBackMessage on an activity-scoped FeedbackMessageBus and pops back. Images come from three
 * places: the arguments (a JSON list of paths, on first view creation), the saved instance state
 * after recreation, and EasyImage gallery or camera results, which must pass a duplicate and
 * decodability check. The images list is the shared state behind the adapter, the attach row's
 * enabled flag, the saved state and the sent message, so every add or remove rebuilds the adapter
 * items and rechecks the limit. Camera use goes through a runtime permission request, asked again
 * on resume after the user visits the app settings.
 */
package ru.renrevo.app.ui.more.feedback

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import attachments.FeedbackImageAdapter
import attachments.ImageItem
import com.google.android.material.snackbar.Snackbar
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission as RequestPermissionContract
import app.ui.binding.ListScreenBinding6
import dialogs.ExternalScreen
import javax.inject.Inject
import java.io.File
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage
import resources.R
import ru.renrevo.app.core.extension.hideKeyboard
import ru.renrevo.app.core.extension.md5Hex
import ru.renrevo.app.core.extension.openAppSettings
import ru.renrevo.app.core.extension.showKeyboard
import ru.renrevo.app.core.extension.showMessageRes
import ru.renrevo.app.core.extension.showSnackbar
import ru.renrevo.app.core.platform.BindingFragment

class FeedbackMessageFragment : BindingFragment<ListScreenBinding6>() {

    @Inject lateinit var adapter: FeedbackImageAdapter
    @Inject lateinit var moshi: Moshi

    /**
     * Ordered attached files; saved under the key "FeedbackMessageFragment" and handed as this
     * same list into the FeedBackMessage on apply.
     */
    private var images = ArrayList<File>()

    // Set once the argument images have been added, so a rebuilt or restored view does not add them again
    private var argumentImagesRead = false

    // Set when the user is sent to the app settings, so the camera permission is requested again on return
    private var pendingPermissionRequest = false

    /**
     * Assigned in setupAttachDialog on each view creation; while null, onAttachClick shows
     * nothing.
     */
    private var attachDialog: ExternalScreen? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflated = ListScreenBinding6.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onResume() {
        super.onResume()
        if (pendingPermissionRequest) {
            pendingPermissionRequest = false
            requestCameraPermission()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("FeedbackMessageFragment", images)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restores only into an empty list, so files already held by a surviving instance are not
        // added a second time.
        if (images.isEmpty() && savedInstanceState != null) {
            // Relies on onSaveInstanceState having stored the list under this same key.
            val savedImages = savedInstanceState.getSerializable("FeedbackMessageFragment") as ArrayList<File>
            images.addAll(savedImages)
        }

        // A restored list already contains any argument images, so reading the arguments again
        // would duplicate them.
        if (savedInstanceState != null) argumentImagesRead = true

        val message = arguments?.getString(MESSAGE_KEY, "") ?: ""

        // list_screen.xml is shared with other screens: the message field and the attach row are this one's.
        binding?.searchEdit?.visibility = View.VISIBLE
        binding?.container?.visibility = View.VISIBLE
        // Order matters: restoreImages fills the list before setupRecyclerView reads its size for
        // the attach row. setupMessageField sets the text before the menu is inflated, so its
        // watcher finds no item and setupToolbar sets the initial state itself.
        restoreImages()
        setupMessageField(message)
        setupToolbar()
        setupAttachDialog()
        setupRecyclerView()
        binding?.container?.setOnClickListener { onAttachClick(it) }

        // One file per gallery pick, so each result passes through addValidImage on its own.
        EasyImage.configuration(requireContext())
            .setAllowMultiplePickInGallery(false)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // EasyImage matches the request code itself; only successful picks are handled here, and
        // other outcomes keep DefaultCallback's behaviour.
        EasyImage.handleActivityResult(requestCode, resultCode, data, requireActivity(), object : DefaultCallback() {

            override fun onImagesPicked(imagesFiles: List<File>, source: EasyImage.ImageSource?, type: Int) {
                imagesFiles.forEach { imagesFile ->
                    addValidImage(imagesFile) { addImage(it) }
                }
            }
        })
    }

    /**
     * Duplicates are found by MD5 of the file contents, not by path: a copy of an attached photo
     * under another name is rejected. The duplicate check wins, so a duplicate that also fails to
     * decode reports the duplicate error. The bitmap is decoded only to test that the file is an
     * image and is not kept. The count limit is not checked here; it is enforced by disabling the
     * attach row.
     */
    fun addValidImage(imagesFiles: File, callback: (File) -> Unit) {
        val md5Hash = imagesFiles.md5Hex()
        val isDuplicate = images.any { it.md5Hex() == md5Hash }
        val bitmap = BitmapFactory.decodeFile(imagesFiles.absolutePath)

        when {
            isDuplicate -> showMessageRes(R.string.feedback_error_duplicate)
            bitmap != null -> callback(imagesFiles)
            else -> showMessageRes(R.string.feedback_error_corrupted)
        }
    }

    private fun setupAttachDialog() {
        // A sheet left open is restored by the fragment manager without its listener: take it over.
        val dialog = parentFragmentManager.findFragmentByTag("ExternalScreen") as? ExternalScreen ?: ExternalScreen()
        attachDialog = dialog
        dialog.setAttachListener(object : ExternalScreen.AttachListener {
            override fun onGalleryClick() {
                // Gallery chooser with an empty title and request type 0.
                EasyImage.openChooserWithGallery(this@FeedbackMessageFragment, "", 0)
            }

            override fun onCameraClick() {
                requestCameraPermission()
            }
        })
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = RecyclerView.HORIZONTAL
        binding?.apply {
            recyclerView.also {
                it.layoutManager = layoutManager
                it.adapter = adapter
            }

            // With MAX_IMAGES = 3, e.g. two images keep the row enabled, a third disables it.
            container.isEnabled = images.size < MAX_IMAGES
        }

        // Removal goes through removeImage, which drops the first File equal to the one reported.
        adapter.setOnImageRemoveListener(object : FeedbackImageAdapter.OnImageRemoveListener {
            override fun onImageRemove(file: File) {
                removeImage(file)
            }
        })
    }

    private fun setupToolbar() {
        val binding = this.binding ?: return
        binding.toolbarInclude.toolbar.also { toolbar ->
            toolbar.setTitle(R.string.feedback_message)
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
            toolbar.setNavigationOnClickListener { onNavigationClick(binding, it) }

            toolbar.inflateMenu(R.menu.feedback)
            // The send action starts disabled for an empty message; later changes are handled by
            // the text watcher.
            if (binding.searchEdit.text.toString() == "") {
                toolbar.menu.findItem(R.id.action_apply).isEnabled = false
                toolbar.menu.findItem(R.id.action_apply).icon?.setTint(ContextCompat.getColor(requireContext(), R.color.actionToolDisabled))
            }
            toolbar.setOnMenuItemClickListener { onMenuItemClick(binding, it) }
        }
    }

    private fun setupMessageField(message: String) {
        binding?.searchEdit?.also {
            it.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(e: Editable?) {
                    // Any non-empty text, even only spaces, enables sending.
                    val enabled = e?.toString() != ""

                    val menuItem = binding?.toolbarInclude?.toolbar?.menu?.findItem(R.id.action_apply)
                    menuItem?.isEnabled = enabled

                    val colorId = if (enabled) R.color.actionTool else R.color.actionToolDisabled
                    menuItem?.icon?.setTint(ContextCompat.getColor(requireContext(), colorId))
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            it.setText(message)

            // Puts the cursor after the prefilled message.
            it.setSelection(message.length)

            it.showKeyboard()
        }
    }

    private fun restoreImages() {
        if (!argumentImagesRead) {
            argumentImagesRead = true
            val json = arguments?.getString(IMAGE_LIST_KEY).orEmpty()
            val type = Types.newParameterizedType(List::class.java, String::class.java)
            // Paths whose files no longer exist are skipped without a message.
            moshi.adapter<List<String>>(type).fromJson(json)?.forEach { path ->
                val file = File(path)
                if (file.exists()) {
                    images.add(file)
                }
            }
        }

        // Runs even when the arguments were already read, so a rebuilt view shows the restored
        // list.
        adapter.replaceItems(images.map { ImageItem(it) })
    }

    private fun onNavigationClick(binding: ListScreenBinding6, view: View) {
        requireContext().hideKeyboard(binding.searchEdit)
        // Closes the screen through the activity's back handling.
        requireActivity().onBackPressed()
    }

    private fun onMenuItemClick(binding: ListScreenBinding6, menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_apply -> {
                // Scoped to the activity, so the bus outlives this fragment and is the same
                // instance any other fragment of the activity gets.
                val bus = ViewModelProvider(requireActivity(), viewModelFactory).get(FeedbackMessageBus::class.java)
                // Sends the text as typed and the live images list, then leaves the screen.
                bus.subject.onNext(FeedBackMessage(binding.searchEdit.text.toString(), images))

                requireContext().hideKeyboard(binding.searchEdit)
                fragmentNavigation.popBack()
            }

            else -> return false
        }
        return true
    }

    private fun onAttachClick(it: View) {
        binding?.searchEdit?.let { requireContext().hideKeyboard(it) }
        attachDialog?.show(parentFragmentManager)
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment starts, as
     * the activity-result API requires.
     */
    private val requestSinglePermission = registerForActivityResult(RequestPermissionContract()) { granted ->
        if (granted) {
            EasyImage.openCamera(this, 0)
        } else {
            // Indefinite snackbar; its action opens the app settings and sets the flag that makes
            // onResume ask again.
            showSnackbar(msg = getString(R.string.permission_denied), action = getString(R.string.action_settings), clickAction = {
                requireActivity().openAppSettings()
                pendingPermissionRequest = true
            }, duration = Snackbar.LENGTH_INDEFINITE)
        }
    }

    private fun requestCameraPermission() {
        requestSinglePermission.launch(android.Manifest.permission.CAMERA)
    }

    /**
     * Rebuilds the whole adapter list and rechecks the limit after each change.
     */
    private fun addImage(imageFile: File) {
        images.add(imageFile)
        adapter.replaceItems(images.map { ImageItem(it) })
        binding?.container?.isEnabled = images.size < MAX_IMAGES
    }

    private fun removeImage(file: File) {
        images.remove(file)
        adapter.replaceItems(images.map { ImageItem(it) })
        binding?.container?.isEnabled = images.size < MAX_IMAGES
    }

    companion object Factory {

        /**
         * Upper bound on attachments, enforced only through the attach row's enabled state.
         */
        private const val MAX_IMAGES = 3

        /**
         * imageListJson must be a JSON array of file path strings, as parsed in restoreImages; a
         * null message becomes an empty field.
         */
        fun newInstance(message: String?, imageListJson: String): FeedbackMessageFragment {
            return FeedbackMessageFragment().apply {
                arguments = Bundle().apply {
                    putString(MESSAGE_KEY, message)
                    putString(IMAGE_LIST_KEY, imageListJson)
                }
            }
        }

        private const val MESSAGE_KEY = "message"
        private const val IMAGE_LIST_KEY = "image_list"
    }
}
