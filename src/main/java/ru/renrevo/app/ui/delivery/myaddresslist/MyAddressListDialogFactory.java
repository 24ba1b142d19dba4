/*
 * Supplies the MyAddressClickListener for the address-list dialog. It asks MyAddressListModule to
 * build one from the dialog and throws NullPointerException if the result is null.
 */
package ru.renrevo.app.ui.delivery.myaddresslist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyAddressListDialogFactory implements Factory<MyAddressClickListener> {
  public static MyAddressClickListener provideAddressParams(MyAddressListModule instance,
      MyAddressListDialog fragment) {
    return Preconditions.checkNotNull(instance.provideMyAddressClick(fragment));
  }
}
