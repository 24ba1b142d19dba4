/*
 * Labels a text size with a role: each nested class of the sealed TextSize keeps only the TextUnit
 * it is built with, so code that receives one tells the roles apart by subclass, which a when over
 * the sealed type can check exhaustively. The variants are plain classes, not data classes, so two
 * of them holding equal sizes are still unequal, because equals falls back to identity.
 * TextStyleSpec offers factory functions for five of the roles, each typed to return the base
 * class.
 */
package ru.renrevo.common.ui.core

import androidx.compose.ui.unit.TextUnit

/**
 * sizeText is a read-only val and the only state any variant has, so a variant cannot change its
 * size after it is built.
 */
sealed class TextSize(val sizeText: TextUnit) {

    /**
     * The seven Cap variants, A to G, add no members, so only their class tells them apart from
     * each other and from the lettered variants below.
     */
    class TextSizeCapA(sizeText: TextUnit) : TextSize(sizeText)
    class TextSizeCapB(sizeText: TextUnit) : TextSize(sizeText)
    class TextSizeCapC(sizeText: TextUnit) : TextSize(sizeText)
    class TextSizeCapD(sizeText: TextUnit) : TextSize(sizeText)
    class TextSizeCapE(sizeText: TextUnit) : TextSize(sizeText)
    class TextSizeCapF(sizeText: TextUnit) : TextSize(sizeText)
    class TextSizeCapG(sizeText: TextUnit) : TextSize(sizeText)

    /**
     * The twenty-six lettered variants, A to Z, likewise add nothing beyond the size passed up to
     * the base constructor.
     */
    class TextSizeA(sizeText: TextUnit) : TextSize(sizeText)
    class TextSizeB(sizeText: TextUnit) : TextSize(sizeText)
    class TextSizeC(sizeText: TextUnit) : TextSize(sizeText)
    class TextSizeD(sizeText: TextUnit) : TextSize(sizeText)
    class TextSizeE(sizeText: TextUnit) : TextSize(sizeText)
    class TextSizeF(sizeText: TextUnit) : TextSize(sizeText)
    class TextSizeG(sizeText: TextUnit) : TextSize(sizeText)
    class TextSizeH(sizeText: TextUnit) : TextSize(sizeText)
    class TextSizeI(sizeText: TextUnit) : TextSize(sizeText)
    class TextSizeJ(sizeText: TextUnit) : TextSize(sizeText)
    class TextSizeK(sizeText: TextUnit) : TextSize(sizeText)
    class TextSizeL(sizeText: TextUnit) : TextSize(sizeText)
    class TextSizeM(sizeText: TextUnit) : TextSize(sizeText)
    class TextSizeN(sizeText: TextUnit) : TextSize(sizeText)
    class TextSizeO(sizeText: TextUnit) : TextSize(sizeText)
    class TextSizeP(sizeText: TextUnit) : TextSize(sizeText)
    class TextSizeQ(sizeText: TextUnit) : TextSize(sizeText)
    class TextSizeR(sizeText: TextUnit) : TextSize(sizeText)
    class TextSizeS(sizeText: TextUnit) : TextSize(sizeText)
    class TextSizeT(sizeText: TextUnit) : TextSize(sizeText)
    class TextSizeU(sizeText: TextUnit) : TextSize(sizeText)
    class TextSizeV(sizeText: TextUnit) : TextSize(sizeText)
    class TextSizeW(sizeText: TextUnit) : TextSize(sizeText)
    class TextSizeX(sizeText: TextUnit) : TextSize(sizeText)
    class TextSizeY(sizeText: TextUnit) : TextSize(sizeText)
    class TextSizeZ(sizeText: TextUnit) : TextSize(sizeText)

    /** Named sizes: getStyleText gives each its colour and weight. */
    class Body(sizeText: TextUnit) : TextSize(sizeText)
    /**
     * Custom, like every named variant here, stores the size it is given as it is, with no check
     * or scaling.
     */
    class Custom(sizeText: TextUnit) : TextSize(sizeText)
    class Title(sizeText: TextUnit) : TextSize(sizeText)
    class Caption(sizeText: TextUnit) : TextSize(sizeText)
    class Primary(sizeText: TextUnit) : TextSize(sizeText)
    class Secondary(sizeText: TextUnit) : TextSize(sizeText)
    class Label(sizeText: TextUnit) : TextSize(sizeText)
    class Value(sizeText: TextUnit) : TextSize(sizeText)
    class Heading(sizeText: TextUnit) : TextSize(sizeText)
    class Regular(sizeText: TextUnit) : TextSize(sizeText)
    class Headline(sizeText: TextUnit) : TextSize(sizeText)
    class Accent(sizeText: TextUnit) : TextSize(sizeText)
    class Subtitle(sizeText: TextUnit) : TextSize(sizeText)
    class Input(sizeText: TextUnit) : TextSize(sizeText)
    class Hint(sizeText: TextUnit) : TextSize(sizeText)
    class Button(sizeText: TextUnit) : TextSize(sizeText)
    /** A button's title and the smaller note under it. */
    class ButtonTitle(sizeText: TextUnit) : TextSize(sizeText)
    class ButtonSubtitle(sizeText: TextUnit) : TextSize(sizeText)
    class Semibold(sizeText: TextUnit) : TextSize(sizeText)
    class Description(sizeText: TextUnit) : TextSize(sizeText)
    class Badge(sizeText: TextUnit) : TextSize(sizeText)

    /** A message's headline (SizeXL) and the regular line under it (SizeR). */
    class SizeXL(sizeText: TextUnit) : TextSize(sizeText)
    class SizeR(sizeText: TextUnit) : TextSize(sizeText)

    /** A text field's text while it is disabled or read-only, and the error line under it. */
    class Disabled(sizeText: TextUnit) : TextSize(sizeText)
    class ReadOnly(sizeText: TextUnit) : TextSize(sizeText)
    class Error(sizeText: TextUnit) : TextSize(sizeText)

    /** An old value struck through before the new one, and a value set apart in bold. */
    class Crossed(sizeText: TextUnit) : TextSize(sizeText)
    class Highlighted(sizeText: TextUnit) : TextSize(sizeText)
}

/** The field styles under the name the text fields ask for them by. */
object TextStyleSpec {
    /**
     * Each call builds a new instance of the nested class of the same name and returns it as the
     * base TextSize, so a caller needs a type check to learn which role it got.
     */
    fun Description(sizeText: TextUnit): TextSize = TextSize.Description(sizeText)
    fun Hint(sizeText: TextUnit): TextSize = TextSize.Hint(sizeText)
    fun Error(sizeText: TextUnit): TextSize = TextSize.Error(sizeText)
    fun Regular(sizeText: TextUnit): TextSize = TextSize.Regular(sizeText)
    /**
     * Only these five roles have a function in this object; every other variant is built through
     * its own TextSize constructor.
     */
    fun Custom(sizeText: TextUnit): TextSize = TextSize.Custom(sizeText)
}
