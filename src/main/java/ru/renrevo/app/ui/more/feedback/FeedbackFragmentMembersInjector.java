package ru.renrevo.app.ui.more.feedback;

import com.squareup.moshi.r_2;

public final class FeedbackFragmentMembersInjector {
  /**
   * Overwrites the moshi field directly, and no null check is made.
   */
  public static void injectMoshi(FeedbackFragment instance, r_2 moshi) {
    instance.moshi = moshi;
  }
}
