/*
 * Stores style and color resource identifiers in public static int fields that other code reads
 * directly. The res-prefixed fields hold fixed literals, while the named fields copy values from
 * the R class when this class is initialized.
 */
package app.res;

import ru.renrevo.app.R;

// Android resource identifiers.
public final class ExtraResourceIds
{
	/**
	 * Each value equals the number in its field's name. Because the fields are not final, they are
	 * not constant expressions and cannot serve as switch case labels.
	 */
	public static int res2132017184 = 2132017184;
	public static int res2132017484 = 2132017484;
	public static int res2132017485 = 2132017485;
	public static int res2132017486 = 2132017486;
	public static int res2132017478 = 2132017478;
	public static int res2132017489 = 2132017489;
	public static int res2132017530 = 2132017530;
	public static int res2132017538 = 2132017538;
	public static int res2132017567 = 2132017567;
	public static int res2132017590 = 2132017590;
	public static int res2132017769 = 2132017769;
	public static int res2132017770 = 2132017770;
	public static int res2132017783 = 2132017783;

	public static int achievementTitle = R.style.achievementTitle;
	public static int achievementValue = R.style.achievementValue;
	public static int activeButtonText = R.style.activeButtonText;
	public static int alertDialogTheme = R.style.alertDialogTheme;
	public static int baseTheme = R.style.baseTheme;
	public static int bottomSheetDialogTheme = R.style.bottomSheetDialogTheme;
	public static int dialogTheme = R.style.dialogTheme;
	public static int errorTextAppearance = R.style.errorTextAppearance;
	public static int errorTitleAlternate = R.style.errorTitleAlternate;
	public static int errorTitleDefault = R.style.errorTitleDefault;
	public static int htmlTextSize = R.style.htmlTextSize;
	public static int inactiveButtonText = R.style.inactiveButtonText;
	public static int infoTitle = R.style.infoTitle;
	public static int infoValue = R.style.infoValue;
	public static int inlineErrorTextAppearance = R.style.inlineErrorTextAppearance;
	/**
	 * Unlike the style fields above, these two come from R.color. They identify colors and belong
	 * with color lookups such as Resources.getColor, not with style parameters.
	 */
	public static int specTitle = R.color.specTitle;
	public static int specValue = R.color.specValue;
}
