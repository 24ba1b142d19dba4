package ru.renrevo.features.story;

/**
 * Resource ids used by the story screen.
 */
public final class StoryLayoutIds {

  /**
   * The fields are not final, so callers read the current value, not an inlined copy.
   */
  public static int storyLayout = 2131427334;

  public static int storyItemLayout = 2131427335;
}
