package ru.renrevo.app.ui.delivery.myaddresslist;

import androidx.collection.T_2;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyAddressListFlowFactory implements Factory<T_2<AdapterDelegate<DiffItem>>> {
  /**
   * The click listener is the one provideAddressParams builds from the dialog, and the module
   * turns it into the list's adapter delegates.
   */
  public static T_2<AdapterDelegate<DiffItem>> provideAddressList(
      MyAddressListModule instance, MyAddressClickListener presenter) {
    return Preconditions.checkNotNull(instance.provideDelegates(presenter));
  }
}
