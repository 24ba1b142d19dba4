package device.probe;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {

  @Override
  public void execute(Runnable r) {
    // Runs on the caller's thread before returning. Exceptions other than NullPointerException
    // propagate.
    try {
      r.run();
    } catch (NullPointerException e) {
      // a NullPointerException from the task is ignored
    }
  }
}
