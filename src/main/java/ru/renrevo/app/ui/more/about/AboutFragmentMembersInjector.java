/*
 * Assigns the ContentApi directly to AboutFragment's service field, storing a null just as it is.
 */
package ru.renrevo.app.ui.more.about;

import app.api.ContentApi;

public final class AboutFragmentMembersInjector {
  public static void injectService(AboutFragment instance, ContentApi service) {
    instance.service = service;
  }
}
