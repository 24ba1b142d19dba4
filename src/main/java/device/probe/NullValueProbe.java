/*
 * Fails with CellIdError on every compute for parameter G0, and describes itself by its hash code.
 */
package device.probe;

import zone.bi.mobile.fingerprint.api.ParameterType;

class NullValueProbe extends BaseCollector<String> {
  NullValueProbe() {
    super(ParameterType.G0);
  }

  @Override
  public String describe() {
    return String.valueOf(hashCode());
  }

  @Override
  protected String compute() throws CellIdError {
    throw new CellIdError("ignored");
  }
}
