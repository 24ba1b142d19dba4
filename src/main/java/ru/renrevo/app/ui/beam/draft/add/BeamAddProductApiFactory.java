/*
 * Produces BeamOptionSubjectViewModel instances through a no-argument constructor. The factory
 * holds no state, so getInstance hands out one shared factory.
 */
package ru.renrevo.app.ui.beam.draft.add;

import dagger.internal.Factory;

public final class BeamAddProductApiFactory implements Factory<BeamOptionSubjectViewModel> {
  @Override
  public BeamOptionSubjectViewModel get() {
    return newInstance();
  }

  public static BeamAddProductApiFactory getInstance() {
    return SingletonHolder.getInstance();
  }

  public static BeamOptionSubjectViewModel newInstance() {
    return new BeamOptionSubjectViewModel();
  }

  /**
   * The JVM initializes this holder on the first getInstance call, so the single factory is
   * created lazily and only once.
   */
  private static final class SingletonHolder {
    static BeamAddProductApiFactory getInstance() {
      return INSTANCE;
    }

    private static final BeamAddProductApiFactory INSTANCE = new BeamAddProductApiFactory();
  }
}
