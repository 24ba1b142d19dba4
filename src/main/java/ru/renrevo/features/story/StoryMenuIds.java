package ru.renrevo.features.story;

/**
 * Resource ids used by the story screen.
 */
public final class StoryMenuIds {

  /**
   * Mutable static ints: any reassignment affects all later lookups.
   */
  public static int storyMenu = 2131558441;

  public static int storyMenuItem = 2131558552;
}
