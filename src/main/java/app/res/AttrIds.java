/*
 * Holds one attribute id as a writable static int literal.
 */
package app.res;

public final class AttrIds {

  public static int attr0 = 2130771980;

}
