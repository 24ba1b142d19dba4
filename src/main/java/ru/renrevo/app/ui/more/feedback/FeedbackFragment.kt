/*
 * Shows the feedback form in a ComposeView and passes user input on to FeedbackViewModel, which
 * holds the form data. The view model's values come back as observed streams, and the fragment
 * copies them into its own Compose state fields for the form to read. The message text and
 * pictures arrive through an activity-scoped FeedbackMessageBus, subscribed in onCreate. The
 * chosen type arrives as a fragment result on the activity's fragment manager. Effects are
 * collected while the view is started: an error is shown, and a successful send shows a message,
 * resets the view model and goes back.
 */
package ru.renrevo.app.ui.more.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.ComposeBinding
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.renrevo.app.R
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.extension.showMessage
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.ui.more.feedback.typeMessage.BottomSheetTypeMessage
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.TopBarRenreVo
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.core.model.feedback.Type

/**
 * The feedback form: the message type (picked in BottomSheetTypeMessage), the message with its
 * pictures (written in FeedbackMessageFragment), an optional way to be contacted back, and send.
 */
class FeedbackFragment : BindingFragment<ComposeBinding>() {

    /**
     * Injected, so it must be set before openMessage runs; in this class it only turns the
     * attached picture paths into JSON.
     */
    @Inject
    lateinit var moshi: Moshi

    /**
     * Scoped to this fragment, so the form data lives as long as the fragment. It is lazy, so the
     * provider is first built in onCreate, when refreshProfileContactData is called.
     */
    private val viewModel: FeedbackViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[FeedbackViewModel::class.java]
    }

    // Kept from onCreate to onDestroy, so a message sent while the message screen is on top is
    // still received.
    private val disposables = CompositeDisposable()

    /**
     * These four states mirror view model streams set up in onViewCreated, so the form recomposes
     * when they change. They stay null or false until the first value arrives.
     */
    private val typeName = mutableStateOf<String?>(null)
    private val message = mutableStateOf<String?>(null)
    private val contactEnabled = mutableStateOf(false)
    private val method = mutableStateOf<FeedbackMethodType?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Asks the view model to reload the profile contact data each time the fragment is
        // created, before any view exists.
        viewModel.refreshProfileContactData()
        // The bus comes from the activity's ViewModelProvider, so any fragment of the same
        // activity that asks for it gets the same instance. Each emitted message replaces the view
        // model's text and picture list.
        disposables.add(
            ViewModelProvider(requireActivity(), viewModelFactory)[FeedbackMessageBus::class.java]
                .subject.subscribe { viewModel.setMessage(it.value, it.attachImageList) }
        )
        // Registered on the activity's fragment manager with this fragment as lifecycle owner, so
        // results posted there under this key reach it. A missing value, or one that is not a
        // Type, is dropped by the safe cast.
        requireActivity().supportFragmentManager.setFragmentResultListener("BOTTOM_SHEET_TYPE_MESSAGE", this) { _, result ->
            (result.getSerializable("BOTTOM_SHEET_TYPE_MESSAGE") as? Type)?.let { viewModel.setFeedbackType(it) }
        }
    }

    /**
     * Clearing before super ends the bus subscription together with the fragment rather than with
     * its view.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * The layout only hosts a ComposeView; binding is kept so that onViewCreated can set the form
     * content on it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null type or method becomes null here, and a null contact flag counts as off.
        observeInViewLifecycle(viewModel.feedbackType) { typeName.value = it?.name }
        observeInViewLifecycle(viewModel.messageText) { message.value = it }
        observeInViewLifecycle(viewModel.contactEnabled) { contactEnabled.value = it == true }
        observeInViewLifecycle(viewModel.selectedMethod) { method.value = it?.type }
        // Effects are collected only while the view is at least STARTED; collection stops on stop
        // and begins again on the next start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effects.collect { effect ->
                    when (effect) {
                        // Success shows a confirmation, then resets the view model before popping
                        // this screen.
                        FeedbackEffect.SuccessSendFormMessage -> {
                            showMessage(getString(R.string.feedback_sent))
                            viewModel.reset()
                            fragmentNavigation.popBack()
                        }
                        is FeedbackEffect.ShowSnackBar -> showFailureMessage(effect.error)
                    }
                }
            }
        }
        // Content is set only if the binding exists; AppTheme wraps the whole form.
        binding?.composeView?.setContent {
            AppTheme { FeedbackForm() }
        }
    }

    @Composable
    private fun FeedbackForm() {
        // uiState and sendEnabled are collected as Compose state, so the send button follows them
        // directly.
        val uiState by viewModel.uiState.collectAsState()
        val sendEnabled by viewModel.sendEnabled.collectAsState()
        // The typed contact lives only in this composition and is never read back from the view
        // model. It uses remember, not rememberSaveable, so it is lost when the composition is
        // recreated.
        var contact by remember { mutableStateOf("") }
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            TopBarRenreVo(title = getString(R.string.feedback_message), onClickBack = { fragmentNavigation.popBack() })
            // Shows the chosen type's name, or a placeholder when there is none. A tap opens the
            // type sheet with the current type preselected; the class doc has the pick come back
            // through the result listener set in onCreate.
            FormRow(typeName.value ?: "Тема обращения") {
                fragmentNavigation.showBottomSheet(BottomSheetTypeMessage.newInstance(viewModel.feedbackType.value))
            }
            // An empty message counts as none, so the placeholder shows for both null and "".
            FormRow(message.value?.takeIf { it.isNotEmpty() } ?: "Сообщение") { openMessage() }
            Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("Связаться со мной", modifier = Modifier.weight(1f), style = getStyleText(TextSize.Body(16.sp)))
                // Turning the switch on also asks the view model for a default method.
                Switch(checked = contactEnabled.value, onCheckedChange = {
                    viewModel.setContactEnabled(it)
                    if (it) viewModel.selectDefaultMethod()
                })
            }
            // Method choices and the contact field appear only while contact is on. Their order
            // follows FeedbackMethodType.values().
            if (contactEnabled.value) {
                FeedbackMethodType.values().forEach { type ->
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable { viewModel.selectMethod(type); contact = "" }.padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Both the row and its radio button select the method and clear the typed
                        // contact, so a value typed for one method is not carried over to another.
                        RadioButton(selected = method.value == type, onClick = { viewModel.selectMethod(type); contact = "" })
                        // EMAIL gets one label; every other method type gets the second label.
                        Text(if (type == FeedbackMethodType.EMAIL) "Email" else "Телефон", style = getStyleText(TextSize.Body(16.sp)))
                    }
                }
                // Each edit goes to the email setter only when EMAIL is selected. Any other
                // method, including none selected, sends it to the phone setter.
                OutlinedTextField(
                    value = contact,
                    onValueChange = {
                        contact = it
                        if (method.value == FeedbackMethodType.EMAIL) viewModel.setEnteredEmail(it) else viewModel.setEnteredPhone(it)
                    },
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    singleLine = true
                )
            }
            ActionButtonWithStates(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                text = "Отправить",
                onClick = { viewModel.onAction(FeedbackAction.SendMessage) },
                state = when {
                    // Loading is checked first, so the button shows loading while sending even if
                    // sendEnabled is true.
                    uiState.loadingSendMessageButton -> ActionButtonStates.Loading
                    sendEnabled -> ActionButtonStates.Enabled
                    else -> ActionButtonStates.Disabled
                }
            )
        }
    }

    /**
     * The padding comes after clickable, so it lies inside the tap target and the whole padded row
     * responds.
     */
    @Composable
    private fun FormRow(text: String, onClick: () -> Unit) {
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp),
            style = getStyleText(TextSize.Body(16.sp))
        )
    }

    // The pictures go to the message screen as a JSON list of their paths.
    private fun openMessage() {
        // Paths come from the view model's current picture list; a null list gives the JSON text
        // "[]".
        val paths = viewModel.attachedImages.value.orEmpty().map { it.path }
        // The parameterized List<String> type lets Moshi build an adapter for a generic list,
        // which a plain class literal cannot describe.
        val type = Types.newParameterizedType(List::class.java, String::class.java)
        // The current text is passed along, possibly null, together with the path JSON, so the
        // message screen opens with what was written before.
        fragmentNavigation.pushFragment(
            FeedbackMessageFragment.newInstance(viewModel.messageText.value, moshi.adapter<List<String>>(type).toJson(paths))
        )
    }

    companion object {
        /**
         * Takes no arguments; the form data lives in the view model, not in fragment arguments.
         */
        fun newInstance() = FeedbackFragment()
    }
}
