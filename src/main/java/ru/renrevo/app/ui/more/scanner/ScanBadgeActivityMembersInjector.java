/*
 * Sets a ScanBadgeActivity's helperRepository field to the given AppCache, without any checks of
 * its own.
 */
package ru.renrevo.app.ui.more.scanner;

import app.api.AppCache;

public final class ScanBadgeActivityMembersInjector {
  public static void injectRepository(ScanBadgeActivity instance,
      AppCache repository) {
    instance.helperRepository = repository;
  }
}
