/*
 * Supplies the colors and text style that an action button uses in each of its states, with one
 * nested subclass per visual mode. A caller picks a mode instance and asks it, during composition,
 * for the resting, pressed, loading, disabled and border colors and for the text style. Each mode
 * is built with a TypeHeightButton, whose textSize sets the text size; only Soft14 ignores it.
 * Because the constructor is private, only the ten classes nested here can extend this type, and
 * every one of them must answer all the abstract colors plus textStyle.
 */
package ru.renrevo.common.ui.basecompose.func

import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import ru.renrevo.common.ui.core.TextType

/**
 * Режимы ActionButton
 */
sealed class ActionButtonModes private constructor(val typeHeightButton: TypeHeightButton) {
    @Composable
    abstract fun backgroundColor(): Color

    /**
     * Fill shown while the button is held down; SoftGreen returns the same color as its
     * background, so pressing it shows no color change.
     */
    @Composable
    abstract fun pressedColor(): Color

    /**
     * Fill while the button is in its loading state; several modes return their own
     * backgroundColor() here, so loading keeps the resting fill.
     */
    @Composable
    abstract fun loadingColor(): Color

    /**
     * Color of the loading spinner; this default returns mainTextColor() and is used by any mode
     * that does not override it (Green, Orange, Soft, Soft14, SoftMain500, SoftGreen).
     */
    @Composable
    open fun loadingCircularColor(): Color {
        return ru.renrevo.common.ui.core.mainTextColor()
    }

    /**
     * Fill for the disabled state; all ten modes return disablegroundColor().
     */
    @Composable
    abstract fun disabledColor(): Color

    /**
     * Text style built from a TextType variant, usually sized by typeHeightButton.textSize.
     */
    @Composable
    abstract fun textStyle(): TextStyle

    /**
     * Nullable border color: null means the mode has no border color, and modes that override with
     * a Nothing? return type can only ever return null.
     */
    @Composable
    abstract fun borderColor(): Color?
    class Green(typeHeightButton: TypeHeightButton = TypeHeightButton.NULL) :
        ActionButtonModes(typeHeightButton) {
        // Solid fill read from the mediumGray property instead of a theme function call, so this
        // color does not depend on the call-site composition.
        @Composable
        override fun backgroundColor(): Color {
            return ru.renrevo.common.ui.core.mediumGray
        }

        @Composable
        override fun pressedColor(): Color {
            return ru.renrevo.common.ui.core.gray
        }

        @Composable
        override fun loadingColor(): Color {
            return ru.renrevo.common.ui.core.subBackgroundColor2()
        }

        @Composable
        override fun disabledColor(): Color {
            return ru.renrevo.common.ui.core.disablegroundColor()
        }

        @Composable
        override fun textStyle(): TextStyle {
            // FilledButtonText is used by Green and Orange only, sized by the height type: a mode
            // built with some TypeHeightButton passes that type's textSize straight into the
            // style.
            val styleText =
                ru.renrevo.common.ui.core.getStyleText(TextType.FilledButtonText(typeHeightButton.textSize))
            return styleText
        }

        // Narrowing the return type to Nothing? is a legal covariant override; callers going
        // through ActionButtonModes still see Color? and get null.
        @Composable
        override fun borderColor(): Nothing? {
            return null
        }
    }

    /**
     * Differs from Green only in its resting and pressed fills; loading, disabled, text style and
     * border match Green exactly.
     */
    class Orange(typeHeightButton: TypeHeightButton = TypeHeightButton.NULL) :
        ActionButtonModes(typeHeightButton) {
        @Composable
        override fun backgroundColor(): Color {
            return ru.renrevo.common.ui.core.peach
        }

        @Composable
        override fun pressedColor(): Color {
            return ru.renrevo.common.ui.core.paleGray
        }

        @Composable
        override fun loadingColor(): Color {
            return ru.renrevo.common.ui.core.subBackgroundColor2()
        }

        @Composable
        override fun disabledColor(): Color {
            return ru.renrevo.common.ui.core.disablegroundColor()
        }

        @Composable
        override fun textStyle(): TextStyle {
            val styleText =
                ru.renrevo.common.ui.core.getStyleText(TextType.FilledButtonText(typeHeightButton.textSize))
            return styleText
        }

        @Composable
        override fun borderColor(): Nothing? {
            return null
        }
    }

    /**
     * Text-only mode whose fill is the screen background, so the button reads as plain text until
     * pressed.
     */
    class OnlyTextMainColor(typeHeightButton: TypeHeightButton = TypeHeightButton.NULL) :
        ActionButtonModes(typeHeightButton) {
        @Composable
        override fun backgroundColor(): Color {
            return ru.renrevo.common.ui.core.backgroundColor()
        }

        @Composable
        override fun pressedColor(): Color {
            return ru.renrevo.common.ui.core.primaryBackgroundColor()
        }

        /**
         * Delegating to backgroundColor() keeps loading and resting fills identical; changing the
         * background here also changes loading and border.
         */
        @Composable
        override fun loadingColor(): Color {
            return backgroundColor()
        }

        @Composable
        override fun disabledColor(): Color {
            return ru.renrevo.common.ui.core.disablegroundColor()
        }

        /**
         * Returns the same color as the inherited default, so this override changes nothing
         * compared with not overriding.
         */
        @Composable
        override fun loadingCircularColor(): Color {
            return ru.renrevo.common.ui.core.mainTextColor()
        }

        @Composable
        override fun textStyle(): TextStyle {
            val styleText =
                ru.renrevo.common.ui.core.getStyleText(TextType.MainColorText(typeHeightButton.textSize))
            return styleText
        }

        /**
         * Border equals the fill: backgroundColor() gives core backgroundColor(), so the border is
         * drawn in the same color as the surface and is not visible against it.
         */
        @Composable
        override fun borderColor(): Color {
            return backgroundColor()
        }
    }

    /**
     * Same fills and border as OnlyTextMainColor, but the spinner uses mediumGray and the text
     * uses GreenText.
     */
    class OnlyTextGreen(typeHeightButton: TypeHeightButton = TypeHeightButton.NULL) :
        ActionButtonModes(typeHeightButton) {
        @Composable
        override fun backgroundColor(): Color {
            return ru.renrevo.common.ui.core.backgroundColor()
        }

        @Composable
        override fun pressedColor(): Color {
            return ru.renrevo.common.ui.core.primaryBackgroundColor()
        }

        @Composable
        override fun loadingColor(): Color {
            return backgroundColor()
        }

        @Composable
        override fun disabledColor(): Color {
            return ru.renrevo.common.ui.core.disablegroundColor()
        }

        @Composable
        override fun loadingCircularColor(): Color {
            return ru.renrevo.common.ui.core.mediumGray
        }

        @Composable
        override fun textStyle(): TextStyle {
            val styleText =
                ru.renrevo.common.ui.core.getStyleText(TextType.GreenText(typeHeightButton.textSize))
            return styleText
        }

        @Composable
        override fun borderColor(): Color {
            return backgroundColor()
        }
    }

    /**
     * Outline mode: the transparent fill lets whatever is under the button show through, and the
     * mediumGray border is the visible edge.
     */
    class BorderGreen(typeHeightButton: TypeHeightButton = TypeHeightButton.NULL) :
        ActionButtonModes(typeHeightButton) {
        @Composable
        override fun backgroundColor(): Color {
            return Color.Transparent
        }

        @Composable
        override fun pressedColor(): Color {
            return ru.renrevo.common.ui.core.primaryBackgroundColor()
        }

        /**
         * Returns backgroundColor(), which is Color.Transparent here, so the loading state is also
         * see-through.
         */
        @Composable
        override fun loadingColor(): Color {
            return backgroundColor()
        }

        @Composable
        override fun disabledColor(): Color {
            return ru.renrevo.common.ui.core.disablegroundColor()
        }

        @Composable
        override fun loadingCircularColor(): Color {
            return ru.renrevo.common.ui.core.mediumGray
        }

        @Composable
        override fun textStyle(): TextStyle {
            val styleText = ru.renrevo.common.ui.core.getStyleText(
                TextType.GreenText(
                    typeHeightButton.textSize
                )
            )
            return styleText
        }

        @Composable
        override fun borderColor(): Color {
            // Unlike the OnlyText modes, the border differs from the fill, which is what makes the
            // outline visible.
            return ru.renrevo.common.ui.core.mediumGray
        }
    }

    /**
     * Has no default for typeHeightButton, so every caller must pass a height type explicitly,
     * unlike most modes here.
     */
    class BorderGreenWhiteText(typeHeightButton: TypeHeightButton) :
        ActionButtonModes(typeHeightButton) {
        @Composable
        override fun backgroundColor(): Color {
            // Unlike BorderGreen, the fill is the themed background rather than transparent, while
            // the border stays mediumGray.
            return ru.renrevo.common.ui.core.backgroundColor()
        }

        @Composable
        override fun pressedColor(): Color {
            return ru.renrevo.common.ui.core.primaryBackgroundColor()
        }

        @Composable
        override fun loadingColor(): Color {
            return backgroundColor()
        }

        @Composable
        override fun disabledColor(): Color {
            return ru.renrevo.common.ui.core.disablegroundColor()
        }

        @Composable
        override fun loadingCircularColor(): Color {
            return ru.renrevo.common.ui.core.mediumGray
        }

        @Composable
        override fun textStyle(): TextStyle {
            val styleText = ru.renrevo.common.ui.core.getStyleText(
                TextType.WhiteText(
                    typeHeightButton.textSize
                )
            )
            return styleText
        }

        @Composable
        override fun borderColor(): Color {
            return ru.renrevo.common.ui.core.mediumGray
        }
    }

    /**
     * Soft family: Soft, Soft14 and SoftMain500 share the same resting, pressed, loading and
     * disabled fills and have no border; they differ only in text style.
     */
    class Soft(typeHeightButton: TypeHeightButton = TypeHeightButton.NULL) :
        ActionButtonModes(typeHeightButton) {
        @Composable
        override fun backgroundColor(): Color {
            return ru.renrevo.common.ui.core.subBackgroundColor()
        }

        @Composable
        override fun pressedColor(): Color {
            return ru.renrevo.common.ui.core.subBackgroundColor2()
        }

        @Composable
        override fun loadingColor(): Color {
            return ru.renrevo.common.ui.core.subBackgroundColor2()
        }

        @Composable
        override fun disabledColor(): Color {
            return ru.renrevo.common.ui.core.disablegroundColor()
        }

        @Composable
        override fun textStyle(): TextStyle {
            // WhiteText sized by the height type, the same text style as BorderGreenWhiteText.
            val styleText = ru.renrevo.common.ui.core.getStyleText(
                TextType.WhiteText(
                    typeHeightButton.textSize
                )
            )
            return styleText
        }

        @Composable
        override fun borderColor(): Nothing? {
            return null
        }
    }

    /**
     * Only mode whose text size does not follow typeHeightButton, so the height argument here
     * affects only what callers read from typeHeightButton directly.
     */
    class Soft14(typeHeightButton: TypeHeightButton = TypeHeightButton.NULL) :
        ActionButtonModes(typeHeightButton) {
        @Composable
        override fun backgroundColor(): Color {
            return ru.renrevo.common.ui.core.subBackgroundColor()
        }

        @Composable
        override fun pressedColor(): Color {
            return ru.renrevo.common.ui.core.subBackgroundColor2()
        }

        @Composable
        override fun loadingColor(): Color {
            return ru.renrevo.common.ui.core.subBackgroundColor2()
        }

        @Composable
        override fun disabledColor(): Color {
            return ru.renrevo.common.ui.core.disablegroundColor()
        }

        @Composable
        override fun textStyle(): TextStyle {
            // Fixed 14 text size, independent of the button height type
            val styleText = ru.renrevo.common.ui.core.getStyleText(
                TextType.SoftText(
                    14.sp
                )
            )
            return styleText
        }

        @Composable
        override fun borderColor(): Nothing? {
            return null
        }
    }

    /**
     * Requires an explicit TypeHeightButton, like BorderGreenWhiteText; its text style is
     * MainColorText, as in OnlyTextMainColor.
     */
    class SoftMain500(typeHeightButton: TypeHeightButton) :
        ActionButtonModes(typeHeightButton) {
        @Composable
        override fun backgroundColor(): Color {
            return ru.renrevo.common.ui.core.subBackgroundColor()
        }

        @Composable
        override fun pressedColor(): Color {
            return ru.renrevo.common.ui.core.subBackgroundColor2()
        }

        @Composable
        override fun loadingColor(): Color {
            return ru.renrevo.common.ui.core.subBackgroundColor2()
        }

        @Composable
        override fun disabledColor(): Color {
            return ru.renrevo.common.ui.core.disablegroundColor()
        }

        @Composable
        override fun textStyle(): TextStyle {
            val styleText =
                ru.renrevo.common.ui.core.getStyleText(TextType.MainColorText(typeHeightButton.textSize))
            return styleText
        }

        @Composable
        override fun borderColor(): Nothing? {
            return null
        }
    }

    /**
     * Resting, pressed and loading fills all return primaryBackgroundColor(), so only the disabled
     * state changes the fill.
     */
    class SoftGreen(typeHeightButton: TypeHeightButton = TypeHeightButton.NULL) :
        ActionButtonModes(typeHeightButton) {
        @Composable
        override fun backgroundColor(): Color {
            return ru.renrevo.common.ui.core.primaryBackgroundColor()
        }

        @Composable
        override fun pressedColor(): Color {
            return ru.renrevo.common.ui.core.primaryBackgroundColor()
        }

        @Composable
        override fun loadingColor(): Color {
            return ru.renrevo.common.ui.core.primaryBackgroundColor()
        }

        @Composable
        override fun disabledColor(): Color {
            return ru.renrevo.common.ui.core.disablegroundColor()
        }

        @Composable
        override fun textStyle(): TextStyle {
            // SoftGreenText is used by this mode only; its size comes from
            // typeHeightButton.textSize like most other modes.
            val styleText =
                ru.renrevo.common.ui.core.getStyleText(TextType.SoftGreenText(typeHeightButton.textSize))
            return styleText
        }

        /**
         * No border, like the other filled modes (Green, Orange and the Soft family).
         */
        @Composable
        override fun borderColor(): Nothing? {
            return null
        }
    }
}
