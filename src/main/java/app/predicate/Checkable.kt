/*
 * Declares a single no-argument boolean check for implementers to answer.
 */
package app.predicate

public interface Checkable {
  public fun check(): Boolean
}
