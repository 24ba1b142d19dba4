/*
 * Sets the FeedbackImageAdapter and the Moshi instance on FeedbackMessageFragment through two
 * separate assignments. They can run in either order and do not check for null.
 */
package ru.renrevo.app.ui.more.feedback;

import com.squareup.moshi.Moshi;

import attachments.FeedbackImageAdapter;

public final class FeedbackMessageFragmentMembersInjector {
  public static void injectReporter(FeedbackMessageFragment instance, FeedbackImageAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectMoshi(FeedbackMessageFragment instance, Moshi moshi) {
    instance.moshi = moshi;
  }
}
