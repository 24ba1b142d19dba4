/*
 * Builds the address list's adapter delegates, held in a SparseArrayCompat keyed by int. It hands
 * the click listener to MyAddressListModule.provideDelegates, and Dagger's Preconditions throws
 * NullPointerException if the map is null.
 */
package ru.renrevo.app.ui.delivery.myaddresslist;

import androidx.collection.SparseArrayCompat;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyAddressListFlowFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideAddressList(
      MyAddressListModule instance, MyAddressClickListener presenter) {
    return Preconditions.checkNotNull(instance.provideDelegates(presenter));
  }
}
