/*
 * Writes a MyAddressListAdapter and a DeepLinkSubjects straight into the address-list dialog's
 * fields, so both fields must be non-final and reachable from this package.
 */
package ru.renrevo.app.ui.delivery.myaddresslist;

import app.api.DeepLinkSubjects;

public final class MyAddressListDialogInjector {
  public static void injectPresenter(MyAddressListDialog instance, MyAddressListAdapter presenter) {
    instance.adapter = presenter;
  }

  public static void injectSelector(MyAddressListDialog instance,
      DeepLinkSubjects deliverySelector) {
    instance.deepLinkSubjects = deliverySelector;
  }
}
