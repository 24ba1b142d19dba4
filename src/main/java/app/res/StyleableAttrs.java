/*
 * Gives the styleable entries of the app's generated R class a second home, so custom views can
 * read their XML attributes through this class. Each int[] field is an attribute set to pass to
 * obtainStyledAttributes. Each int field with the same prefix is the index of one attribute inside
 * the TypedArray returned for that set.
 */
package app.res;

import ru.renrevo.app.R;

/**
 * Resource ids read under StyleableAttrs, each pointing at the generated R entry.
 */
public final class StyleableAttrs {

  /**
   * An index is valid only against the array of its own group. For example, AddressView_layoutType
   * indexes the TypedArray obtained with AddressView.
   */
  public static int[] AddressView = R.styleable.AddressView;
  public static int AddressView_layoutType = R.styleable.AddressView_layoutType;
  public static int[] AppShopView = R.styleable.AppShopView;
  public static int AppShopView_appShopViewEndMargin = R.styleable.AppShopView_appShopViewEndMargin;
  public static int AppShopView_appShopViewStartMargin = R.styleable.AppShopView_appShopViewStartMargin;
  public static int[] CircleProgressView = R.styleable.CircleProgressView;
  public static int CircleProgressView_circleColor = R.styleable.CircleProgressView_circleColor;
  public static int CircleProgressView_progressColor = R.styleable.CircleProgressView_progressColor;
  public static int CircleProgressView_strokeWidth = R.styleable.CircleProgressView_strokeWidth;
  public static int[] Divider = R.styleable.Divider;
  public static int Divider_dividerColor = R.styleable.Divider_dividerColor;
  public static int Divider_dividerHeight = R.styleable.Divider_dividerHeight;
  public static int[] FiltersButton = R.styleable.FiltersButton;
  public static int FiltersButton_title = R.styleable.FiltersButton_title;
  public static int[] IntermediateProgress = R.styleable.IntermediateProgress;
  public static int IntermediateProgress_backgroundColor = R.styleable.IntermediateProgress_backgroundColor;
  /**
   * progressColor also appears in CircleProgressView, and each set keeps its own index, so use the
   * index that belongs to the array the TypedArray came from.
   */
  public static int IntermediateProgress_progressColor = R.styleable.IntermediateProgress_progressColor;
  public static int[] userCardView = R.styleable.userCardView;
  /**
   * Unlike its neighbours, this field drops the userCardView_ prefix, but it still holds the index
   * of userCardView_userCardViewStyle within userCardView.
   */
  public static int userCardViewStyle = R.styleable.userCardView_userCardViewStyle;
}
