/*
 * Stores the Moshi instance in FeedbackFragment's moshi field by a plain assignment.
 */
package ru.renrevo.app.ui.more.feedback;

import com.squareup.moshi.Moshi;

public final class FeedbackFragmentMembersInjector {
  public static void injectMoshi(FeedbackFragment instance, Moshi moshi) {
    instance.moshi = moshi;
  }
}
