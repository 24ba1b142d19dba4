/*
 * Writes the given DateFormatter into the ReplyFragment's formattingService field, replacing any
 * earlier value without a null check.
 */
package ru.renrevo.app.ui.catalog.product.reviews.reply;

import ru.renrevo.app.data.service.DateFormatter;

public final class ReplyFragmentMembersInjector {
  public static void injectService(ReplyFragment instance, DateFormatter formattingService) {
    instance.formattingService = formattingService;
  }
}
