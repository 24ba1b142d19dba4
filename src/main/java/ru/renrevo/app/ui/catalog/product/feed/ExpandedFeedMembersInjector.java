/*
 * Stores the given delegate map directly in the fragment's delegates field, without copying it or
 * checking it for null.
 */
package ru.renrevo.app.ui.catalog.product.feed;

import androidx.collection.SparseArrayCompat;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

public final class ExpandedFeedMembersInjector {
  public static void injectFeed(ExpandedFeedFragment instance,
      SparseArrayCompat<AdapterDelegate<DiffItem>> feed) {
    instance.delegates = feed;
  }
}
