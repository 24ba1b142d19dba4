/*
 * Reports parameter H with whatever EmptyString.emptyString() returns.
 */
package device.probe;

import zone.bi.mobile.fingerprint.api.ParameterType;

class ValueCollector extends BaseCollector<String> {

    ValueCollector() {
        super(ParameterType.H);
    }

    @Override
    protected String collect() {
        return EmptyString.emptyString();
    }
}
