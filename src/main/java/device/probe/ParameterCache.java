package device.probe;

import java.io.Serializable;

import zone.bi.mobile.fingerprint.api.ParameterType;

/** Temporary cache for key-value stores. */
public abstract class ParameterCache {

  /**
   * Извлекает значение из кеша с проверкой времени хранения.
   * Если записи нет или значение старше maxAge, возвращает null.
   *
   * @param key    ключ параметра
   * @param maxAge максимальное время хранения (ms)
   * @return значение или null
   */
  public <T extends Serializable> T getValue(ParameterType key, long maxAge) {
    TimedValue<T> value = readEntry(key);
    // Freshness is checked against wall-clock time, so changing the device clock changes which
    // entries count. An entry exactly maxAge old is stale: one stored at 1000 with maxAge 500 is
    // returned only before 1500.
    if (value != null && value.getTimestamp() + maxAge > System.currentTimeMillis()) {
      return value.getValue();
    }
    return null;
  }

  /**
   * Сохраняет значение в кеш. Если value == null, в хранилище передаётся null.
   *
   * @param key   ключ параметра
   * @param value значение для сохранения
   */
  public <T extends Serializable> void putValue(ParameterType key, T value) {
    writeEntry(key, value != null ? new TimedValue<>(value) : null);
  }

  /** Извлекает запись из хранилища. */
  protected abstract <T extends Serializable> TimedValue<T> readEntry(ParameterType key);

  /** Сохраняет запись в хранилище. */
  protected abstract <T extends Serializable> void writeEntry(ParameterType key,
                                                               TimedValue<T> value);
}
