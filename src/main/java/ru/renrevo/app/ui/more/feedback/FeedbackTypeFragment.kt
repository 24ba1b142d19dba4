/*
 * Shows a list of feedback types as radio buttons and reports the user's choice. The list kind and
 * the preselected id arrive as arguments. The list kind picks the toolbar title and is passed to
 * the view model's load call. Loaded items are turned into radio buttons whose ids are their list
 * indices. A checked change is posted as a TypeSelectedEvent to an activity-scoped shared view
 * model, so other screens in the same activity can read it.
 */
package ru.renrevo.app.ui.more.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import res.Layouts
import resources.StringRes
import databinding.FragmentFeedbackBinding
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.observe
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.showError
import ru.renrevo.app.core.platform.BaseFragment
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import entity.FeedbackType
import drawables.ButtonDrawables

class FeedbackTypeFragment : BaseFragment<FragmentFeedbackBinding>() {

    companion object {
        /**
         * The list kind is stored by its enum name and read back as a string. A null selectedId is
         * stored as a null value.
         */
        fun create(listType: FeedbackListType, selectedId: Int?): FeedbackTypeFragment {
            return FeedbackTypeFragment().apply {
                arguments = bundleOf(
                    "feedback_type" to listType.toString(),
                    "feedback_id" to selectedId
                )
            }
        }
    }

    private var feedbackType: String = ""
    /**
     * Bundle.getInt gives Int.MIN_VALUE when the id was stored as null, so no item id is expected
     * to match. It is null only if there are no arguments.
     */
    private val selectedId: Int? by lazy {
        arguments?.getInt("feedback_id", Int.MIN_VALUE)
    }
    private var typeList: List<FeedbackType>
            = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentFeedbackBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before setupToolbar and load, which both branch on this string.
        feedbackType = arguments?.getString("feedback_type")?:""
        setupToolbar(feedbackType)
        // Observing before load lets the LOADING state reach handlerTypeList.
        ViewModelProvider(this, viewModelFactory)[FeedbackViewModel::class.java]
            .also { viewModel ->
                observe(viewModel.typeList(), ::handlerTypeList)
                viewModel.load(feedbackType)
            }
        // The same owner and factory return the same FeedbackViewModel instance as above.
        ViewModelProvider(this, viewModelFactory)[FeedbackViewModel::class.java]
            .also { viewModel ->
                observe(viewModel.selectedType()) {
                    // Selection is cleared whenever the selected type's id differs from the id
                    // this screen was opened with.
                    if (selectedId != it?.id) {
                        feedbackViewModel().clearSelection()
                    }
                }
            }
        typeList = emptyList()
    }

    private fun handlerTypeList(data: Data<List<FeedbackType>>?) {
        if (data != null) {
            when (data.state) {
                DataState.LOADING -> {
                    binding?.progress?.show()
                }
                DataState.SUCCESS -> {
                    binding?.progress?.hide()
                    val list = ArrayList<FeedbackType>()
                    // A null payload leaves the list empty, so no buttons are added.
                    data.data?.forEach { list.add(it) }
                    bindTypeOptions(list)
                }
                DataState.ERROR -> {
                    binding?.progress?.hide()
                    showError(data.error)
                }
            }
        }
    }

    private fun setupToolbar(type:String) {
        binding?.let {
            it.toolbarBinding.toolbar.apply {
                // Only MESSAGE_TYPE sets a title; any other string leaves the toolbar title
                // unchanged.
                when(type) {
                    FeedbackListType.MESSAGE_TYPE.toString() -> setTitle(StringRes.feedbackTypeTitle)
                }
                setNavigationIcon(ButtonDrawables.back)
                setNavigationOnClickListener {
                    requireActivity().onBackPressed()
                }
            }
        }
    }

    private fun bindTypeOptions(data: List<FeedbackType>) {
        typeList = data
        val model = ViewModelProvider(this, viewModelFactory)[FeedbackViewModel::class.java]
        // The checked id is the button's index. It is looked up in the view model's current list,
        // not the typeList field.
        binding?.typeOptions?.setOnCheckedChangeListener { _, check ->
            val sharedModel = ViewModelProvider(requireActivity(), viewModelFactory)[FeedbackSharedViewModel::class.java]
            when(feedbackType) {
                FeedbackListType.MESSAGE_TYPE.toString() -> sharedModel.selectedEvents().value =
                    TypeSelectedEvent(FeedbackListType.MESSAGE_TYPE, model.typeList().value?.data?.get(check))
            }
        }
        binding?.let { b ->
            data.forEachIndexed { i, item ->
                (layoutInflater.inflate(Layouts.radioButton, b.typeOptions, false) as AppCompatRadioButton).apply {
                    text = item.title
                    // the button id is the item's index, read back in the checked-change listener
                    id = i
                    // Adding a pre-checked button makes the RadioGroup record it as checked, which
                    // also runs the listener set above and posts an event.
                    if (selectedId == item.id) {
                        isChecked = true
                    }
                }.also { b.typeOptions.addView(it) }
                // A divider follows every button, including the last one.
                layoutInflater.inflate(Layouts.divider, b.typeOptions, false).also { b.typeOptions.addView(it) }
            }
        }
    }
}
