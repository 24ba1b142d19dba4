/*
 * Holds eight view ids for the story screen as mutable static int fields set from literals rather
 * than from R.id.
 */
package ru.renrevo.features.story;

/**
 * View ids used by the story screen.
 */
public final class StoryViewIds {

  public static int contentContainer = 2131362040;

  public static int storyImage = 2131362111;

  public static int closeButton = 2131362502;

  public static int progressBar = 2131362554;

  public static int actionButton = 2131362705;

  public static int titleText = 2131363184;

  public static int nextButton = 2131363391;

  public static int previousButton = 2131363420;
}
