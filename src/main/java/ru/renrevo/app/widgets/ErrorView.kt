/*
 * Shows a full error screen from an inflated layout. Each Failure assigned rebuilds the title
 * style, icon, title text, message and update button. Network failures, API failures with code 503
 * or 426, other API failures, and every other value including null each get their own setup. Only
 * code 426 shows the message and the update button. The button's click opens the store listing
 * through the listener set in init.
 */
package ru.renrevo.app.widgets

import drawables.AppDrawables
import commonres.CommonStringRes
import app.res.DrawableIds
import app.res.ExtraResourceIds
import app.res.MainResourceIds
import app.ui.binding.ActionScrollBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.widget.TextViewCompat
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.visible
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.gone
import ru.renrevo.common.extensions.openStoreListing
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.error.NetworkFailure

class ErrorView(context: Context, attrs: AttributeSet) : FrameLayout(
    context, attrs, 0
) {

    /**
     * With attachToRoot true, the layout's views become children of this FrameLayout. The binding
     * is never cleared in this class.
     */
    private var binding: ActionScrollBinding? = ActionScrollBinding.inflate(
        LayoutInflater.from(context),
        this,
        /* attachToRoot = */ true
    )

    var failure: Failure? = null
        set(value) {
            // The views are updated before the field is stored. Null matches the final else branch
            // and shows the common error.
            binding?.apply {
                when (value) {
                    is NetworkFailure -> {
                        TextViewCompat.setTextAppearance(titleText, ExtraResourceIds.errorTitleDefault)
                        iconImage.setImageResource(AppDrawables.errorImage)
                        titleText.setText(CommonStringRes.networkError)
                        tvMessage.hide()
                        btnUpdate.gone()
                    }
                    is ApiFailure -> {
                        // The code is matched exactly. For example, 500 falls through to the else
                        // branch, which shows the failure's own message.
                        when (value.code) {
                            503 -> {
                                TextViewCompat.setTextAppearance(titleText, ExtraResourceIds.errorTitleAlternate)
                                iconImage.setImageResource(DrawableIds.serviceUnavailable)
                                titleText.setText(MainResourceIds.serviceUnavailableTitle)
                                tvMessage.hide()
                                btnUpdate.gone()
                            }
                            426 -> {
                                TextViewCompat.setTextAppearance(titleText, ExtraResourceIds.errorTitleAlternate)
                                iconImage.setImageResource(AppDrawables.updateImage)
                                titleText.setText(CommonStringRes.updateTitle)
                                tvMessage.show()
                                tvMessage.setText(CommonStringRes.updateMessage)
                                btnUpdate.visible()
                            }
                            else -> {
                                TextViewCompat.setTextAppearance(titleText, ExtraResourceIds.errorTitleDefault)
                                iconImage.setImageResource(AppDrawables.errorImage)
                                // Unlike the other branches, the title here is the text carried by
                                // the failure rather than a fixed string resource.
                                titleText.setText(value.msg)
                                tvMessage.hide()
                                btnUpdate.gone()
                            }
                        }
                    }
                    else -> {
                        TextViewCompat.setTextAppearance(titleText, ExtraResourceIds.errorTitleDefault)
                        iconImage.setImageResource(AppDrawables.errorImage)
                        titleText.setText(CommonStringRes.commonError)
                        tvMessage.hide()
                        btnUpdate.gone()
                    }
                }
            }
            field = value
        }

    init {
        // The listener is attached once. The button is only visible after a 426 failure.
        binding?.btnUpdate?.setOnClickListener {
            context.openStoreListing()
        }
    }
}
