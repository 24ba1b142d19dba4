/*
 * create() hands out one shared factory, while get() and newInstance() each construct a new
 * SignUpViewModel2 with no arguments.
 */
package ru.renrevo.app.ui.signup;

import dagger.internal.Factory;

/**
 * A factory for {@link SignUpViewModel2} objects.
 */
public final class SignUpPresenterFactory implements Factory<SignUpViewModel2> {

  @Override
  public SignUpViewModel2 get() {
    return newInstance();
  }

  public static SignUpPresenterFactory create() {
    return SignUpPresenterFactoryHolder.INSTANCE;
  }

  public static SignUpViewModel2 newInstance() {
    return new SignUpViewModel2();
  }

  /**
   * An instance holder for {@link SignUpPresenterFactory} objects.
   */
  private static final class SignUpPresenterFactoryHolder {

    /**
     * Created once, when the holder class is first initialized on the first create() call. The
     * JVM's class initialization makes this lazy without locking.
     */
    private static final SignUpPresenterFactory INSTANCE =
        new SignUpPresenterFactory();
  }
}
