/*
 * Base checked exception for failed probes, carrying a string fallback and an integer fallback.
 * defaultValueFor picks the value that matches the class returned by parameterType.j(). It returns
 * the string for String, the code for Integer, false for Boolean, and a new empty collection for
 * either serializable map type. Any other class raises FingerprintGeneralException.
 */
package device.probe;

import java.io.Serializable;

import zone.bi.mobile.fingerprint.api.FingerprintGeneralException;
import zone.bi.mobile.fingerprint.api.ParameterType;
import zone.bi.mobile.fingerprint.api.serialize.model.SerializableHashMap;
import zone.bi.mobile.fingerprint.api.serialize.model.SerializableListOfSerializableHashMaps;

public abstract class ProbeException extends Exception {

  private final String fallbackValue;
  private final int fallbackCode;

  ProbeException(String message, String fallbackValue, int fallbackCode) {
    super(message);
    this.fallbackValue = fallbackValue;
    this.fallbackCode = fallbackCode;
  }

  ProbeException(String message, Throwable cause, String fallbackValue, int fallbackCode) {
    super(message, cause);
    this.fallbackValue = fallbackValue;
    this.fallbackCode = fallbackCode;
  }

  public Serializable defaultValueFor(ParameterType parameterType) {
    Class valueClass = parameterType.j();
    if (String.class == valueClass) {
      return fallbackValue;
    } else if (Integer.class == valueClass) {
      // Autoboxed to Integer; for an EmptyProbeException this gives -1.
      return fallbackCode;
    } else if (Boolean.class == valueClass) {
      return false;
    } else if (SerializableListOfSerializableHashMaps.class == valueClass) {
      return new SerializableListOfSerializableHashMaps();
    } else if (SerializableHashMap.class == valueClass) {
      return new SerializableHashMap();
    } else {
      throw new FingerprintGeneralException("Unsupported valueClass: " + valueClass.getCanonicalName());
    }
  }

}
