/*
 * Renders a user card that switches between pages: a QR code, a balance with a transfer button, or
 * an add-card prompt. Which two pages are used depends on the style read from XML attributes.
 * Setting page, directly or by tapping the touch row, runs the animated transition for that page.
 * The progress, counter and code setters update views that are already inflated. Each state method
 * first clears running animations so earlier callbacks cannot hide views the new state shows. The
 * counter and page are saved and restored across instance state.
 */
package ru.renrevo.app.widgets

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import app.res.MainResourceIds
import app.res.StyleableAttrs
import app.ui.binding.CardBinding
import barcode.QrCodeEncoder
import com.google.zxing.BarcodeFormat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlin.jvm.JvmField
import ru.renrevo.app.core.extension.hideView
import ru.renrevo.app.core.extension.resetView
import ru.renrevo.app.core.extension.showView
import ru.renrevo.common.extensions.emptyString

/**
 * attrs must not be null, yet readAttributes still guards against a null set.
 */
class UserCardView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * Set up in init with a space grouping separator every three digits, so counter 1234567 shows
     * as "1 234 567".
     */
    private val decimalFormat = DecimalFormat()
    /**
     * 0 or 1 from the XML style attribute; 0 is used when the attribute is missing. Style 0 pairs
     * page 0 with the QR state and page 1 with the balance state. Style 1 pairs page 0 with the
     * balance state and page 1 with the add-card state.
     */
    private var style = 0

    /**
     * Assigned once by setupBinding in init; each setter and state method does nothing while it is
     * null.
     */
    private var binding: CardBinding? = null

    /**
     * Switches the balance page's value, or the QR image on the QR page, to a progress bar.
     */
    var progress: Boolean = false
        set(value) {
            field = value
            binding?.apply {
                // The bar shows while loading on every page except page 0 of style 1.
                progressBar.visibility = if (value && !(style == 1 && page == 0)) View.VISIBLE else View.GONE
                // INVISIBLE rather than GONE keeps the QR code's space in the layout. Only page 0
                // of style 0 shows it.
                qrCode.visibility = if (!value && page == 0 && style == 0) View.VISIBLE else View.INVISIBLE
                // Only the pages that show the balance (style 0 page 1, style 1 page 0) reveal the
                // value once loading ends.
                kegliValue.visibility = if (!value && (page == 0 && style == 1 || page == 1 && style == 0)) View.VISIBLE else View.GONE
            }
        }

    /**
     * Each assignment replays an animated transition, even when the page does not change;
     * onRestoreInstanceState assigns it too.
     */
    var page: Int = 0
        set(value) {
            field = value

            if (style == 0) {
                if (value == 0) showDefaultState(true) else showAlternateState(true)
            }

            if (style == 1) {
                if (value == 0) showAlternateState(true) else showFlippedState(true)
            }
        }

    /**
     * Shown through decimalFormat, so the text follows the grouping set up in init.
     */
    var counter: Int = 0
        set(value) {
            field = value
            binding?.kegliValue?.text = decimalFormat.format(value)
        }

    /**
     * Blank values are ignored by setQrCode, so the previous image stays.
     */
    var code: String = String.emptyString()
        set(value) {
            field = value
            setQrCode(value)
        }

    // Tilts the card back around its bottom edge as the scale drops towards zero
    var visibilityScale: Float = 1.0f
        set(value) {
            // Negative input is clamped to 0, giving a full 90 degree tilt with the avatar fully
            // opaque. For example, 0.5 gives 45 degrees and avatar alpha 0.5.
            field = if (value < 0f) 0f else value
            binding?.apply {
                // Recomputed on each change so the perspective distance follows the frame's
                // current width.
                rightFrame.cameraDistance = rightFrame.width * 10f
                rightFrame.rotationX = 90f * (1f - field)
                avatarFrame.alpha = 1f - field
            }
        }

    var historyClicked: (() -> Unit)? = null
    var kegliTransferClicked: (() -> Unit)? = null
    var addCardClicked: (() -> Unit)? = null
    var balanceKegelClick: (() -> Unit)? = null

    /**
     * QR state: slides the mask up and out, slides the content background in from below, and
     * raises the QR code 300 ms later. Without animation the same views are simply hidden or
     * shown.
     */
    private fun showDefaultState(withAnimation: Boolean = true) {
        binding?.apply {
            labelText.setText(MainResourceIds.cardLabel)

            userCardBtnAdd.hideView()
            kegliTitle.clearViewAnimation()
            kegliValue.clearViewAnimation()
            btnTransferKegli.clearViewAnimation()
            if (withAnimation) {
                fadeOutView(kegliTitle)
                fadeOutView(kegliValue)
                fadeOutView(btnTransferKegli)
            } else {
                kegliTitle.hideView()
                kegliValue.hideView()
                btnTransferKegli.hideView()
            }
            userCardMask.clearViewAnimation()
            if (withAnimation) {
                // Moves the mask up by the background's height, so the mask leaves the card before
                // being hidden at the end.
                val anim = TranslateAnimation(0f, 0f, 0f, -userCardRootBg.height.toFloat())
                userCardMask.animation = anim
                anim.interpolator = AccelerateInterpolator()
                anim.duration = 400
                anim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) {}
                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) {
                        userCardMask.hideView()
                    }
                })
                anim.start()
            } else {
                userCardMask.hideView()
            }
            addCardTitle.hideView()
            addCardDescription.hideView()
            runSlideAnimation()
            qrCode.clearViewAnimation()

            if (withAnimation) {
                // Starts the QR code one background height below its place, then animates it back
                // to 0 over 600 ms.
                qrCode.translationY = userCardRootBg.height.toFloat()
                val alphaAnimation = qrCode.animate()
                alphaAnimation.translationY(0f).interpolator = DecelerateInterpolator()
                alphaAnimation.duration = 600
                alphaAnimation.startDelay = 300
                alphaAnimation.start()
            }

            // Set after the animation so loading still hides the code while keeping its space.
            qrCode.visibility = if (progress) INVISIBLE else VISIBLE
            userCardRootBg.clearViewAnimation()
            if (withAnimation) {
                val anim = TranslateAnimation(0f, 0f, userCardRootBg.height.toFloat(), 0f)
                userCardRootBg.animation = anim
                anim.interpolator = AccelerateInterpolator()
                anim.duration = 400
                anim.start()
            }
            userCardRootBg.showView()
        }
    }

    /**
     * The view rises by the given height while fading in. The delay lets callers stagger several
     * views, for example 0, 200 and 400 ms.
     */
    private fun slideInView(view: View, height: Float, delay: Long) {
        val set = AnimationSet(true)
        set.addAnimation(TranslateAnimation(0f, 0f, height, 0.0f))
        set.addAnimation(AlphaAnimation(0f, 1f))
        set.duration = 400
        set.startOffset = delay
        set.interpolator = DecelerateInterpolator()
        view.animation = set
        set.start()
    }

    /**
     * The listener is removed before cancel because cancelling a started animation reports its
     * end. That would fire an onAnimationEnd that hides a view the next state is about to show.
     */
    private fun View.clearViewAnimation() {
        this.animation?.let {
            it.setAnimationListener(null)
            it.cancel()
        }
        this.clearAnimation()
    }

    /**
     * The view is hidden only when the 200 ms fade ends; clearViewAnimation cancels that hide.
     */
    private fun fadeOutView(view: View) {
        val anim1 = AlphaAnimation(1f, 0f)
        anim1.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                view.hideView()
            }
        })
        view.animation = anim1
        anim1.duration = 200
        anim1.interpolator = AccelerateInterpolator()
        anim1.start()
    }

    /**
     * Add-card state, used only as page 1 of style 1: shows the add button and the two add-card
     * texts and hides the QR and balance views.
     */
    private fun showFlippedState(withAnimation: Boolean = true) {
        binding?.apply {
            userCardBtnAdd.clearViewAnimation()
            labelText.setText(MainResourceIds.cardLabel)
            userCardRootBg.hideView()
            qrCode.hideView()
            userCardBtnAdd.showView()
            kegliTitle.hideView()
            kegliValue.hideView()
            btnTransferKegli.hideView()
            userCardMask.showView()
            addCardTitle.clearViewAnimation()
            addCardDescription.clearViewAnimation()
            if (withAnimation) {
                addCardTitle.showView()
                // Posted so the slide uses the height measured after showView, not the zero height
                // of a view that was gone.
                addCardTitle.post {
                    slideInView(addCardTitle, addCardTitle.height.toFloat(), 0)
                }
                addCardDescription.showView()
                addCardDescription.post {
                    slideInView(addCardDescription, addCardDescription.height.toFloat(), 300)
                }
            } else {
                addCardTitle.showView()
                addCardDescription.showView()
            }
            runSlideAnimation()
        }
    }

    /**
     * Balance state. In style 1 it is the first page, so the background and QR code are hidden at
     * once rather than slid out.
     */
    private fun showAlternateState(withAnimation: Boolean = true) {
        binding?.apply {
            labelText.setText(if (style == 1) MainResourceIds.kegliLabelAlt else MainResourceIds.kegliLabel)
            userCardBtnAdd.clearViewAnimation()
            if (withAnimation) {
                fadeOutView(userCardBtnAdd)
            } else {
                userCardBtnAdd.hideView()
            }
            userCardRootBg.clearViewAnimation()
            // Style 1 never showed the background, so only style 0 with animation slides it away.
            if (style == 1 || !withAnimation) {
                userCardRootBg.hideView()
            } else {
                val anim = TranslateAnimation(0f, 0f, 0f, -userCardRootBg.height.toFloat())
                userCardRootBg.animation = anim
                anim.interpolator = AccelerateInterpolator()
                anim.duration = 400
                anim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) {}
                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) {
                        userCardRootBg.hideView()
                    }
                })
                anim.start()
            }
            qrCode.clearViewAnimation()
            if (style == 1 || !withAnimation) {
                qrCode.hideView()
            } else {
                val anim = TranslateAnimation(0f, 0f, 0f, -userCardRootBg.height.toFloat())
                qrCode.animation = anim
                anim.interpolator = AccelerateInterpolator()
                anim.duration = 400
                anim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) {}
                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) {
                        qrCode.resetView()
                    }
                })
                anim.start()
            }
            addCardTitle.hideView()
            addCardDescription.hideView()
            kegliValue.visibility = if (progress) INVISIBLE else VISIBLE

            userCardMask.clearViewAnimation()
            if (style == 1 || !withAnimation) {
                userCardMask.showView()
            } else {
                userCardMask.showView()
                // Posted so the mask's height is measured after showView before it slides up into
                // place.
                userCardMask.post {
                    val anim = TranslateAnimation(0f, 0f, userCardMask.height.toFloat(), 0f)
                    userCardMask.animation = anim
                    anim.interpolator = DecelerateInterpolator()
                    anim.duration = 600
                    anim.start()
                }
            }
            kegliTitle.clearViewAnimation()
            kegliValue.clearViewAnimation()
            btnTransferKegli.clearViewAnimation()
            if (withAnimation) {
                kegliTitle.showView()
                // The title, value and button enter 200 ms apart.
                kegliTitle.post {
                    slideInView(kegliTitle, kegliTitle.height.toFloat(), 0)
                }
                kegliValue.showView()
                kegliValue.post {
                    slideInView(kegliValue, kegliValue.height.toFloat(), 200)
                }
                btnTransferKegli.showView()
                btnTransferKegli.post {
                    slideInView(btnTransferKegli, btnTransferKegli.height.toFloat(), 400)
                }
            } else {
                kegliTitle.showView()
                kegliValue.showView()
                btnTransferKegli.showView()
            }
            runSlideAnimation()
        }
    }

    /**
     * Both translations in the set apply to leftFrame and add up. The start offset is leftFrame
     * height minus rightFrame height; for example 200 and 120 start it 80 px lower, ending at 0. A
     * missing binding gives 0 for both.
     */
    private fun runSlideAnimation() {
        val set = AnimationSet(true)
        set.addAnimation(TranslateAnimation(0f, 0f, 0f, -(binding?.rightFrame?.height ?: 0).toFloat()))
        set.addAnimation(TranslateAnimation(0f, 0f, (binding?.leftFrame?.height ?: 0).toFloat(), 0f))
        set.duration = 400
        set.interpolator = AccelerateInterpolator()
        binding?.leftFrame?.animation = set
        set.start()
    }

    /**
     * Inflates the layout into this view and wires taps to the public callbacks, which are read
     * when the tap happens, so they can be assigned after construction.
     */
    private fun setupBinding() {
        binding = CardBinding.inflate(LayoutInflater.from(context), this).also {
            it.actionFrame.setOnClickListener { historyClicked?.invoke() }
            it.btnTransferKegli.setOnClickListener { kegliTransferClicked?.invoke() }
            it.touchRow.setOnClickListener {
                // Toggles between the two pages. The callback fires only when the new page is the
                // balance page of the current style.
                page = if (page == 0) 1 else 0
                if (style == 0 && page == 1) {
                    balanceKegelClick?.invoke()
                } else if (style == 1 && page == 0) {
                    balanceKegelClick?.invoke()
                }
            }
            it.userCardBtnAdd.setOnClickListener { addCardClicked?.invoke() }
            // Runs once after layout so the pivot is the bottom centre of rightFrame, which the
            // visibilityScale tilt turns around.
            it.rightFrame.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    it.rightFrame.viewTreeObserver.removeOnPreDrawListener(this)
                    it.rightFrame.pivotY = it.rightFrame.height.toFloat()
                    it.rightFrame.pivotX = it.rightFrame.width.toFloat() / 2
                    return true
                }
            })
        }
    }

    /**
     * Encoding waits for the next pre-draw, when the image view has a measured height. The bitmap
     * is a square the size of that height.
     */
    private fun setQrCode(qrCode: String) {
        if (qrCode.isBlank()) return
        binding?.qrCode?.let { imageView ->
            imageView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    imageView.viewTreeObserver.removeOnPreDrawListener(this)
                    val codeEncoder = QrCodeEncoder()
                    // A new encoder is made for each call; width and height are both the view's
                    // height.
                    val bitmap = codeEncoder.encode(qrCode, BarcodeFormat.QR_CODE, imageView.height, imageView.height)
                    imageView.clipToOutline = true
                    imageView.setImageBitmap(bitmap)
                    return true
                }
            })
        }
    }

    /**
     * Reads the style and shows its first page without animation, because nothing is laid out yet
     * and heights are still zero.
     */
    private fun readAttributes(attrs: AttributeSet?) {
        attrs?.let {
            context.obtainStyledAttributes(it, StyleableAttrs.userCardView, 0, 0).apply {
                // The typed array is recycled right after the single read.
                style = getInt(StyleableAttrs.userCardViewStyle, 0)
                recycle()
            }
        }

        if (style == 0) {
            showDefaultState(false)
        } else {
            showAlternateState(false)
        }
    }

    /**
     * Stores only counter and page. Progress, code and visibilityScale are not restored and must
     * be set again by the owner.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState() ?: return null
        val ss = SavedState(superState)
        ss.counter = counter
        ss.page = page
        return ss
    }

    /**
     * States of other types go to the superclass unchanged.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        counter = state.counter
        // Assigned after counter, so the value text is already formatted when the page's animated
        // transition runs.
        page = state.page
    }

    companion object

    // The card layout's views under the names this card gives them.
    private val CardBinding.kegliTitle get() = titleText
    private val CardBinding.kegliValue get() = subtitleText
    private val CardBinding.btnTransferKegli get() = actionButton
    private val CardBinding.userCardMask get() = divider
    private val CardBinding.userCardRootBg get() = contentLayout
    private val CardBinding.addCardTitle get() = leftText
    private val CardBinding.addCardDescription get() = rightText
    private val CardBinding.userCardBtnAdd get() = primaryButton
    private val CardBinding.qrCode get() = rightIcon

    /**
     * Fields are written and read in the same order, counter then page; changing one side alone
     * corrupts the restored values.
     */
    internal class SavedState : BaseSavedState {
        var counter = 0
        var page = 0

        constructor(superState: Parcelable) : super(superState)

        constructor(src: Parcel) : super(src) {
            counter = src.readInt()
            page = src.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(counter)
            out.writeInt(page)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState = SavedState(source)

                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls<SavedState>(size)
            }
        }
    }

    /**
     * Placed after all property declarations because Kotlin runs initializers in order. Moving it
     * above binding's declaration would reset binding to null after setupBinding.
     */
    init {
        // Must come before readAttributes, whose state methods need the binding.
        setupBinding()
        val symbols = DecimalFormatSymbols()
        // The default locale's symbols are kept apart from this grouping separator.
        symbols.groupingSeparator = ' '
        decimalFormat.decimalFormatSymbols = symbols
        decimalFormat.groupingSize = 3
        readAttributes(attrs)
    }
}
