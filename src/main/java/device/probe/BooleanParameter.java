package device.probe;

import zone.bi.mobile.fingerprint.api.FingerprintGeneralException;
import zone.bi.mobile.fingerprint.api.ParameterType;

/**
 * Boolean parameter
 */
class BooleanParameter extends BaseCollector<Boolean> {
    final CellEntryProvider delegate;

    BooleanParameter(CellEntryProvider delegateEntry) {
        super(ParameterType.Q0);
        delegate = delegateEntry;
    }

    @Override
    public Boolean fetchBoolean() throws FingerprintGeneralException, ProbeException {
        return fetch();
    }

    /**
     * Ask the delegate whether it has entries
     *
     * @return Result of the delegate check
     */
    @Override
    protected Boolean fetch() throws ParameterFailure, EmptyProbeException, CellIdError, PermissionDeniedException {
        return delegate.hasCellEntries();
    }
}
