/*
 * Reports a constant Boolean true for parameter type J, with no device lookup.
 */
package device.probe;

import zone.bi.mobile.fingerprint.api.ParameterType;

class AlwaysTrueProbe extends BaseCollector<Boolean> {
  AlwaysTrueProbe() {
    super(ParameterType.J);
  }

  @Override
  protected Boolean compute() {
    return true;
  }
}
