/*
 * Gives typed access to a details layout whose root is a ConstraintLayout. bind looks up 31
 * required children one by one, each search running only after the previous view was found, and
 * throws naming the first absent id. The private constructor then stores those views and looks up
 * 17 further price-block views by their own ids without any check, so those fields may be null.
 * inflate creates the tree and routes it through bind, and getRoot returns the root that bind
 * cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R;

import ru.renrevo.app.widgets.Divider;

import app.res.AppResources;

/**
 * Instances exist only through bind, which checks the required set before calling the private
 * constructor; every field is final, so nothing changes after construction.
 */
public final class DetailsBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * From here through textTwentySix every field is required: the constructor receives them only
     * after bind found each one, so none is null on a built binding.
     */
    public final AppCompatTextView firstText;

    public final AppCompatTextView secondText;

    public final AppCompatImageView firstImage;

    /**
     * bind searches these required views in the same order as these declarations, from firstText
     * to textTwentySix; adding one means a new field, a new constructor parameter and a new nested
     * check at the matching place in that chain.
     */
    public final AppCompatTextView textThree;

    public final AppCompatTextView textFour;

    public final AppCompatTextView textFive;

    public final AppCompatTextView textSix;

    public final AppCompatTextView textSeven;

    public final AppCompatTextView textEight;

    public final AppCompatTextView textNine;

    /**
     * The only Divider lookup; if the view under this id has another class, the typed assignment
     * in bind fails with ClassCastException rather than with the missing-view message.
     */
    public final Divider divider;

    public final AppCompatImageView imageTen;

    public final AppCompatImageView imageEleven;

    public final AppCompatTextView textTen;

    public final AppCompatImageView imageTwelve;

    /**
     * Checked by id under the root like the text and image views; bind does not check what this
     * row contains, and each view after it still gets its own check.
     */
    public final LinearLayoutCompat buttonRow;

    public final AppCompatImageView imageThirteen;

    public final AppCompatTextView textFourteen;

    public final AppCompatTextView textFifteen;

    public final AppCompatTextView textSixteen;

    public final AppCompatTextView textSeventeen;

    public final AppCompatTextView textEighteen;

    public final AppCompatTextView textNineteen;

    public final AppCompatTextView textTwenty;

    public final AppCompatTextView textTwentyOne;

    public final AppCompatTextView textTwentyTwo;

    public final AppCompatTextView textTwentyThree;

    /**
     * Like buttonRow, only its presence and type are checked; the three text views declared after
     * it are searched under the root, not inside this row.
     */
    public final LinearLayoutCompat footerRow;

    public final AppCompatTextView textTwentyFour;

    public final AppCompatTextView textTwentyFive;

    /**
     * Last in bind's chain, so it is searched only when all 30 views before it were found.
     */
    public final AppCompatTextView textTwentySix;

    // The price block's extra rows ProductPriceAdapter shows: accrual, swap info, unit prices, weights and volume.
    public final AppCompatTextView accrual;

    /**
     * This and each field below it, like accrual, are filled by the constructor's unchecked
     * lookups, so each is null when the inflated tree has no view with its id; callers must check
     * before use.
     */
    public final AppCompatTextView accrualFor;

    /**
     * An image view among text views; a view with this id of another class would make the
     * constructor throw ClassCastException, which no caller of bind is warned about by the
     * missing-view message.
     */
    public final AppCompatImageView accrualForLogoKgl;

    public final AppCompatTextView rubPart;

    public final AppCompatImageView imageInfoSwap;

    public final AppCompatTextView priceForOneTitle;

    /**
     * priceForOneTitle and priceForOne are looked up separately, so one can be present while the
     * other is null; the same holds for each Pack and For pair below.
     */
    public final AppCompatTextView priceForOne;

    public final AppCompatTextView averagePriceOnePack;

    public final AppCompatTextView averagePriceOnePackFor;

    public final AppCompatTextView averageWeightOnePack;

    public final AppCompatTextView averageWeightOnePackFor;

    /**
     * averageWeightOneCountName, volumeName and priceFor100Name each sit beside a value field, but
     * every lookup stands alone, so a layout may provide the name view without its value or the
     * reverse.
     */
    public final AppCompatTextView averageWeightOneCountName;

    public final AppCompatTextView averageWeightOneCount;

    public final AppCompatTextView volumeName;

    public final AppCompatTextView volume;

    public final AppCompatTextView priceFor100Name;

    public final AppCompatTextView priceFor100;

    /**
     * Parameter order must match bind's argument list exactly; many neighbours share
     * AppCompatTextView or AppCompatImageView, so a swapped pair would still compile and attach
     * fields to the wrong views.
     */
    private DetailsBinding(ConstraintLayout root, AppCompatTextView firstText, AppCompatTextView secondText, AppCompatImageView firstImage,
            AppCompatTextView textThree, AppCompatTextView textFour, AppCompatTextView textFive, AppCompatTextView textSix,
            AppCompatTextView textSeven, AppCompatTextView textEight, AppCompatTextView textNine, Divider divider, AppCompatImageView imageTen,
            AppCompatImageView imageEleven, AppCompatTextView textTen, AppCompatImageView imageTwelve, LinearLayoutCompat buttonRow,
            AppCompatImageView imageThirteen, AppCompatTextView textFourteen, AppCompatTextView textFifteen, AppCompatTextView textSixteen,
            AppCompatTextView textSeventeen, AppCompatTextView textEighteen, AppCompatTextView textNineteen, AppCompatTextView textTwenty,
            AppCompatTextView textTwentyOne, AppCompatTextView textTwentyTwo, AppCompatTextView textTwentyThree, LinearLayoutCompat footerRow,
            AppCompatTextView textTwentyFour, AppCompatTextView textTwentyFive, AppCompatTextView textTwentySix) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstImage = firstImage;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.divider = divider;
        this.imageTen = imageTen;
        this.imageEleven = imageEleven;
        this.textTen = textTen;
        this.imageTwelve = imageTwelve;
        this.buttonRow = buttonRow;
        this.imageThirteen = imageThirteen;
        this.textFourteen = textFourteen;
        this.textFifteen = textFifteen;
        this.textSixteen = textSixteen;
        this.textSeventeen = textSeventeen;
        this.textEighteen = textEighteen;
        this.textNineteen = textNineteen;
        this.textTwenty = textTwenty;
        this.textTwentyOne = textTwentyOne;
        this.textTwentyTwo = textTwentyTwo;
        this.textTwentyThree = textTwentyThree;
        this.footerRow = footerRow;
        this.textTwentyFour = textTwentyFour;
        this.textTwentyFive = textTwentyFive;
        this.textTwentySix = textTwentySix;
        // These ids come from R.id rather than AppResources.ResourceIds, and each result is stored
        // without a null check; findChildViewById returns null when no view under root carries the
        // id, which is the allowed case for these fields.
        this.accrual = ViewBindings.findChildViewById(root, R.id.accrual);
        this.accrualFor = ViewBindings.findChildViewById(root, R.id.accrualFor);
        this.accrualForLogoKgl = ViewBindings.findChildViewById(root, R.id.accrualForLogoKgl);
        this.rubPart = ViewBindings.findChildViewById(root, R.id.rubPart);
        this.imageInfoSwap = ViewBindings.findChildViewById(root, R.id.imageInfoSwap);
        this.priceForOneTitle = ViewBindings.findChildViewById(root, R.id.priceForOneTitle);
        this.priceForOne = ViewBindings.findChildViewById(root, R.id.priceForOne);
        this.averagePriceOnePack = ViewBindings.findChildViewById(root, R.id.averagePriceOnePack);
        this.averagePriceOnePackFor = ViewBindings.findChildViewById(root, R.id.averagePriceOnePackFor);
        this.averageWeightOnePack = ViewBindings.findChildViewById(root, R.id.averageWeightOnePack);
        this.averageWeightOnePackFor = ViewBindings.findChildViewById(root, R.id.averageWeightOnePackFor);
        this.averageWeightOneCountName = ViewBindings.findChildViewById(root, R.id.averageWeightOneCountName);
        this.averageWeightOneCount = ViewBindings.findChildViewById(root, R.id.averageWeightOneCount);
        this.volumeName = ViewBindings.findChildViewById(root, R.id.volumeName);
        this.volume = ViewBindings.findChildViewById(root, R.id.volume);
        this.priceFor100Name = ViewBindings.findChildViewById(root, R.id.priceFor100Name);
        // Being the last assignment, this finishes construction; none of these optional lookups
        // depends on another, so their order can change freely.
        this.priceFor100 = ViewBindings.findChildViewById(root, R.id.priceFor100);
    }

    /**
     * Each lookup runs only when the previous one succeeded, and id is overwritten before each
     * search, so on failure it holds exactly the missing id; if textFour is absent, id was last
     * set to textFour, the message names it, and nothing from textFive on is searched.
     */
    public static DetailsBinding bind(View rootView) {
        int id = AppResources.ResourceIds.firstText;
        // findChildViewById searches the views under rootView and returns null for an absent id; a
        // view present with the wrong class instead fails this typed assignment with
        // ClassCastException.
        AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
        if (firstText != null) {
            id = AppResources.ResourceIds.secondText;
            AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText != null) {
                id = AppResources.ResourceIds.firstImage;
                // Image views are checked inline with the text views; their place in the chain,
                // not their type, decides which id a failure reports.
                AppCompatImageView firstImage = ViewBindings.findChildViewById(rootView, id);
                if (firstImage != null) {
                    id = AppResources.ResourceIds.textThree;
                    AppCompatTextView textThree = ViewBindings.findChildViewById(rootView, id);
                    if (textThree != null) {
                        id = AppResources.ResourceIds.textFour;
                        AppCompatTextView textFour = ViewBindings.findChildViewById(rootView, id);
                        if (textFour != null) {
                            id = AppResources.ResourceIds.textFive;
                            AppCompatTextView textFive = ViewBindings.findChildViewById(rootView, id);
                            if (textFive != null) {
                                id = AppResources.ResourceIds.textSix;
                                AppCompatTextView textSix = ViewBindings.findChildViewById(rootView, id);
                                if (textSix != null) {
                                    id = AppResources.ResourceIds.textSeven;
                                    AppCompatTextView textSeven = ViewBindings.findChildViewById(rootView, id);
                                    if (textSeven != null) {
                                        id = AppResources.ResourceIds.textEight;
                                        AppCompatTextView textEight = ViewBindings.findChildViewById(rootView, id);
                                        if (textEight != null) {
                                            id = AppResources.ResourceIds.textNine;
                                            AppCompatTextView textNine = ViewBindings.findChildViewById(rootView, id);
                                            if (textNine != null) {
                                                id = AppResources.ResourceIds.divider;
                                                Divider divider = ViewBindings.findChildViewById(rootView, id);
                                                if (divider != null) {
                                                    id = AppResources.ResourceIds.imageTen;
                                                    AppCompatImageView imageTen = ViewBindings.findChildViewById(rootView, id);
                                                    if (imageTen != null) {
                                                        id = AppResources.ResourceIds.imageEleven;
                                                        AppCompatImageView imageEleven = ViewBindings.findChildViewById(rootView, id);
                                                        if (imageEleven != null) {
                                                            id = AppResources.ResourceIds.textTen;
                                                            AppCompatTextView textTen = ViewBindings.findChildViewById(rootView, id);
                                                            if (textTen != null) {
                                                                id = AppResources.ResourceIds.imageTwelve;
                                                                AppCompatImageView imageTwelve = ViewBindings.findChildViewById(rootView, id);
                                                                if (imageTwelve != null) {
                                                                    id = AppResources.ResourceIds.buttonRow;
                                                                    // Finding the row says nothing about the views
                                                                    // declared after it, so each of those still gets its
                                                                    // own null check.
                                                                    LinearLayoutCompat buttonRow = ViewBindings.findChildViewById(rootView, id);
                                                                    if (buttonRow != null) {
                                                                        id = AppResources.ResourceIds.imageThirteen;
                                                                        AppCompatImageView imageThirteen = ViewBindings.findChildViewById(rootView, id);
                                                                        if (imageThirteen != null) {
                                                                            id = AppResources.ResourceIds.textFourteen;
                                                                            AppCompatTextView textFourteen = ViewBindings.findChildViewById(rootView, id);
                                                                            if (textFourteen != null) {
                                                                                id = AppResources.ResourceIds.textFifteen;
                                                                                AppCompatTextView textFifteen = ViewBindings.findChildViewById(rootView, id);
                                                                                if (textFifteen != null) {
                                                                                    id = AppResources.ResourceIds.textSixteen;
                                                                                    AppCompatTextView textSixteen = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (textSixteen != null) {
                                                                                        id = AppResources.ResourceIds.textSeventeen;
                                                                                        AppCompatTextView textSeventeen = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (textSeventeen != null) {
                                                                                            id = AppResources.ResourceIds.textEighteen;
                                                                                            AppCompatTextView textEighteen = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (textEighteen != null) {
                                                                                                id = AppResources.ResourceIds.textNineteen;
                                                                                                AppCompatTextView textNineteen = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (textNineteen != null) {
                                                                                                    id = AppResources.ResourceIds.textTwenty;
                                                                                                    AppCompatTextView textTwenty = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (textTwenty != null) {
                                                                                                        id = AppResources.ResourceIds.textTwentyOne;
                                                                                                        AppCompatTextView textTwentyOne = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (textTwentyOne != null) {
                                                                                                            id = AppResources.ResourceIds.textTwentyTwo;
                                                                                                            AppCompatTextView textTwentyTwo = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (textTwentyTwo != null) {
                                                                                                                id = AppResources.ResourceIds.textTwentyThree;
                                                                                                                AppCompatTextView textTwentyThree = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (textTwentyThree != null) {
                                                                                                                    id = AppResources.ResourceIds.footerRow;
                                                                                                                    LinearLayoutCompat footerRow = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (footerRow != null) {
                                                                                                                        id = AppResources.ResourceIds.textTwentyFour;
                                                                                                                        AppCompatTextView textTwentyFour = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (textTwentyFour != null) {
                                                                                                                            id = AppResources.ResourceIds.textTwentyFive;
                                                                                                                            AppCompatTextView textTwentyFive = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (textTwentyFive != null) {
                                                                                                                                id = AppResources.ResourceIds.textTwentySix;
                                                                                                                                AppCompatTextView textTwentySix = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (textTwentySix != null) {
                                                                                                                                    // The root is cast only here, after all 31 lookups
                                                                                                                                    // pass; a root that is not a ConstraintLayout but
                                                                                                                                    // holds every id throws ClassCastException, while
                                                                                                                                    // one missing a view throws the missing-view
                                                                                                                                    // exception first.
                                                                                                                                    return new DetailsBinding((ConstraintLayout) rootView, firstText,
                                                                                                                                            secondText, firstImage, textThree, textFour, textFive, textSix,
                                                                                                                                            textSeven, textEight, textNine, divider, imageTen, imageEleven,
                                                                                                                                            textTen, imageTwelve, buttonRow, imageThirteen, textFourteen,
                                                                                                                                            textFifteen, textSixteen, textSeventeen, textEighteen, textNineteen,
                                                                                                                                            textTwenty, textTwentyOne, textTwentyTwo, textTwentyThree,
                                                                                                                                            footerRow, textTwentyFour, textTwentyFive, textTwentySix);
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed null check; getResourceName turns the held id into its
        // package:type/name form, and itself throws Resources.NotFoundException if the id is not a
        // known resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static DetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so a non-null parent only supplies layout params; the
        // view is added by hand afterwards when asked.
        View view = inflater.inflate(AppResources.StringIds.details, parent, false);
        if (attachToParent) {
            // Attachment happens before bind, so parent must be non-null here, and if a required
            // view is missing the exception leaves the view already inside parent.
            parent.addView(view);
        }
        // Both inflate and a direct bind of an existing view end in this same check, so a binding
        // built either way holds the same guarantees.
        return bind(view);
    }

    /**
     * Returns the root cast in bind, the same view that inflate created or that the caller passed
     * to bind.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
