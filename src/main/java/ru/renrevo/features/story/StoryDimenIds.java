package ru.renrevo.features.story;

/**
 * Resource ids used by the story screen.
 */
public final class StoryDimenIds {

  /**
   * These are plain statics, so readers see the current value rather than a copy inlined at
   * compile time.
   */
  public static int marginSmall = 2131165290;

  public static int marginMedium = 2131165291;

  public static int marginLarge = 2131165292;
}
