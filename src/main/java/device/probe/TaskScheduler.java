package device.probe;

/**
 * Executes periodic tasks.
 */
public interface TaskScheduler {

    /**
     * Запускает повторяющуюся задачу с указанными параметрами времени.
     *
     * @param task           задача для выполнения
     * @param initialDelay   задержка перед первым запуском
     * @param period         интервал между повторными запусками
     */
    void scheduleRepeating(Runnable task, long initialDelay, long period);

    /**
     * Запускает повторяющуюся задачу с указанными параметрами времени и колбэком завершения.
     *
     * @param task           задача для выполнения
     * @param initialDelay   задержка перед первым запуском
     * @param period         интервал между повторными запусками
     * @param onFinished     колбэк, вызываемый при завершении задачи
     */
    void scheduleWithCallback(Runnable task, long initialDelay, long period,
                               Runnable onFinished);

    /** Отменяет все запланированные задачи. */
    void cancelAll();
}
