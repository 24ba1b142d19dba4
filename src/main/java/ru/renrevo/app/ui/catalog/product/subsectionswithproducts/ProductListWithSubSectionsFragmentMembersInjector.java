/*
 * Writes injected values into the fragment's adapterProducts and showPromotionsBottomSheetAction
 * fields. The two methods are independent, and each replaces the field's earlier value without a
 * null check.
 */
package ru.renrevo.app.ui.catalog.product.subsectionswithproducts;

import actions.ShowPromotionsBottomSheetAction;

import ru.renrevo.app.ui.catalog.product.subsectionswithproducts.adapter.StaggeredSubSectionsAdapter;

public final class ProductListWithSubSectionsFragmentMembersInjector {
  public static void injectAdapter(ProductListWithSubSectionsFragment instance,
      StaggeredSubSectionsAdapter adapterProducts) {
    instance.adapterProducts = adapterProducts;
  }

  public static void injectCallbacks(ProductListWithSubSectionsFragment instance,
      ShowPromotionsBottomSheetAction callbacks) {
    instance.showPromotionsBottomSheetAction = callbacks;
  }
}
