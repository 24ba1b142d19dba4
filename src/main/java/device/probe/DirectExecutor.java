package device.probe;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {

  @Override
  public void execute(Runnable r) {
    // Runs on the caller's thread before returning. Exceptions from the task
    // propagate.
    try {
      r.run();
    } catch (NullPointerException e) {
      // a NullPointerException from the task propagates to the caller
      throw e;
    }
  }
}
