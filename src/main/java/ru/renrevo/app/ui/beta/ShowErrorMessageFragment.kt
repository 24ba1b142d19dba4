/*
 * Shows a scrolling Compose screen with four stacked texts: a formatted app version string, the
 * configured base URL, a saved time value read from preferences, and an error message passed in
 * the fragment arguments. The view comes from the inflated binding, whose composeView receives the
 * content in onViewCreated, so onCreateView must store the binding first. The injected AuthConfig
 * and SharedPreferences are only read while composing.
 */
package ru.renrevo.app.ui.beta

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.binding.ComposeHostBinding as ChangeProtectCodeFragmentBinding
import app.res.MainResourceIds
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.data.repository.auth.AuthConfig
import javax.inject.Inject

class ShowErrorMessageFragment : BindingFragment<ChangeProtectCodeFragmentBinding>() {

    @Inject
    lateinit var hostContainer: AuthConfig
    @Inject
    lateinit var sharedPreferences:SharedPreferences

    /**
     * Read once, on first access during composition; it is null when there are no arguments or no
     * "ERROR_MSG" key, and then an empty text is shown.
     */
    private val errorMsg by lazy{ arguments?.getString("ERROR_MSG") }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflated = ChangeProtectCodeFragmentBinding.inflate(inflater, container, false)
        // Stored so onViewCreated can reach composeView; if binding were null there, the safe
        // calls would skip setContent and the screen would stay blank.
        binding = inflated
        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.composeView?.setContent {
            RenreVoTheme {
                val version = String.format(getString(MainResourceIds.version_format), "2.18.0")
                val preferences = this@ShowErrorMessageFragment.sharedPreferences
                // The "APP_DATE_INTERCEPTOR" key is read on each recomposition; a missing value
                // and an empty string both fall back to the fixed placeholder text on the next
                // line.
                var dateInterceptor = preferences.getString("APP_DATE_INTERCEPTOR", null)
                if(dateInterceptor.isNullOrEmpty()) dateInterceptor = "время не изменено"
                val text = "Текущее время: $dateInterceptor"
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(Modifier.size(16.dp))
                    Text(
                        text = version,
                        style = getStyleText(TextSize.Regular(16.sp))
                    )
                    Spacer(Modifier.size(16.dp))
                    // An empty baseUrl is replaced by a fixed fallback address, so this line never
                    // renders blank.
                    Text(
                        text = if (hostContainer.baseUrl.isEmpty()) "https://api.shop.example/" else hostContainer.baseUrl,
                        style = getStyleText(TextSize.Regular(16.sp))
                    )
                    Spacer(Modifier.size(16.dp))
                    Text(
                        text = text,
                        style = getStyleText(TextSize.Semibold(18.sp)),
                    )
                    Spacer(Modifier.size(16.dp))
                    // Semibold 18sp like the time line, while the version and URL lines use
                    // Regular 16sp.
                    Text(
                        text = errorMsg ?: "", //подставляем сообщение ошибки
                        style = getStyleText(TextSize.Semibold(18.sp)),
                    )
                }
            }
        }
    }

    companion object
}
