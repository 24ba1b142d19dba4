/*
 * Builds a fingerprint from device parameters. The constructor creates one collector per
 * configured parameter type and then gathers the collectors that can also run asynchronously.
 * collectFor fetches each requested type and turns failures into logged errors plus optional
 * default values. It can hand the map to the report writer and finally converts the map into T
 * through the configured converter. setListener starts asynchronous collection, while release and
 * stopListeners flush or release the parameters that are event sinks.
 */
package device.probe;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import zone.bi.mobile.fingerprint.api.ParameterType;
import zone.bi.mobile.fingerprint.api.serialize.FingerprintSerializeException;
import zone.bi.mobile.fingerprint.api.serialize.model.SerializableHashMap;

/**
 * Collects device parameters and builds a fingerprint from them
 */
public class ParameterCollector<T> implements Probe.Collector<T> {
    private final Context context;
    /**
     * Keyed and ordered by ParameterType through the comparator supplied in buildParameterMap.
     */
    final Map<ParameterType, BaseCollector<?>> parameterMap;
    private final Config.ParameterSource<T> parameterSource;
    private final ComponentBase persister;
    private final EventLogger errorSink;
    private final ReportWriter reportWriter;
    /**
     * Subset of parameterMap values that support asynchronous collection, fixed at construction.
     */
    private final List<AsyncCollector<?>> serializers;

    public ParameterCollector(Context context, Config.ParameterSource<T> factory, ComponentBase persister, EventLogger errorSink, ReportWriter reportWriter) {
        this.context = context;
        this.parameterSource = factory;
        this.persister = persister;
        this.errorSink = errorSink;
        this.reportWriter = reportWriter;
        // The parameter map must exist before buildSerializers runs, because the serializers are
        // drawn from its values.
        this.parameterMap = buildParameterMap();
        this.serializers = buildSerializers();
    }

    private Map<ParameterType, BaseCollector<?>> buildParameterMap() {
        // The TreeMap keeps keys in the comparator's order, so getTypes, and therefore collect,
        // visit types in that order.
        Map<ParameterType, BaseCollector<?>> result = new TreeMap<>(new ParameterType.a_2());
        for (ParameterType parameterType : parameterSource.getParameterTypes()) {
            // Only types whose h() is null get a collector. Other types never enter the map, and
            // asking collectFor for them throws.
            if (parameterType.h() == null) {
                result.put(parameterType, ParameterFactory.create(parameterSource.getParameterTypes(), parameterType, context, parameterSource, persister, errorSink, parameterSource.getCollectorOptions(), parameterSource.getCollectorSettings()));
            }
        }
        return result;
    }

    private List<AsyncCollector<?>> buildSerializers() {
        List<AsyncCollector<?>> result = new ArrayList<>();
        for (BaseCollector<?> serializableParameter : parameterMap.values()) {
            if (serializableParameter instanceof AsyncCollector) {
                // Retryable parameters are prepared once up front. One that fails preparation is
                // left out of asynchronous collection but stays in parameterMap.
                if (serializableParameter instanceof RetryableParameter) {
                    try {
                        serializableParameter.prepare();
                    } catch (ParameterFailure ignored) {
                        // parameters that fail to prepare are not collected asynchronously
                        continue;
                    }
                }
                result.add((AsyncCollector<?>) serializableParameter);
            }
        }
        return result;
    }

    /**
     * Flush event sink parameters
     */
    @Override
    public void release() {
        // Flushes event sinks without releasing them. Releasing is done separately by
        // stopListeners.
        for (BaseCollector<?> serializableParameter : parameterMap.values()) {
            if (serializableParameter instanceof EventSink) {
                ((EventSink) serializableParameter).flush();
            }
        }
    }

    /**
     * Get filled fingerprint
     *
     * @return Fingerprint built from all parameters
     * @throws FingerprintSerializeException if the fingerprint can't be serialized
     */
    @Override
    public T collect() throws FingerprintSerializeException {
        return collectFor(getTypes());
    }

    /**
     * Set collection listener
     *
     * @param l Collection listener to invoke
     */
    @Override
    public void setListener(Probe.Listener l) {
        // Starts asynchronous collection on every serializer with the same listener. Calling it
        // again starts collection again.
        for (AsyncCollector<?> detector : serializers) {
            detector.collectAsync(l);
        }
    }

    /**
     * Release event sink parameters
     */
    public void stopListeners() {
        for (BaseCollector<?> serializableParameter : parameterMap.values()) {
            if (serializableParameter instanceof EventSink) {
                ((EventSink) serializableParameter).release();
            }
        }
    }

    /**
     * Get device parameter names
     *
     * @return Device parameters
     */
    public ParameterType[] getTypes() {
        return parameterMap.keySet().toArray(new ParameterType[0]);
    }

    /**
     * Releases resources on finalization
     *
     * @throws Throwable if parent throws exception
     */
    @Override
    protected void finalize() throws Throwable {
        // Finalization only flushes event sinks. It does not call stopListeners.
        try {
            release();
        } finally {
            super.finalize();
        }
    }

    /**
     * Generate Fingerprint for provided parameters
     *
     * @return Fingerprint object
     * @throws FingerprintSerializeException if the fingerprint can't be serialized
     */
    public T collectFor(ParameterType... parameterTypes) throws FingerprintSerializeException {
        SerializableHashMap serializableHashMap = new SerializableHashMap();
        Map<ParameterType, ProbeException> exceptionMap = new HashMap<>();

        errorSink.logInfo(StringDecoder.decode(new byte[]{}));
        for (ParameterType parameterType : parameterTypes) {
            BaseCollector<?> parameter = parameterMap.get(parameterType);
            // Every requested type must have a collector in the map. Otherwise the whole call
            // fails before any conversion.
            if (parameter == null) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}) + parameterType.name() + StringDecoder.decode(new byte[]{}));
            }

            String key = parameterType.name();
            Serializable value = null;
            try {
                // All parameters are read through fetchBoolean, which BooleanParameter overrides
                // to return its delegate check.
                value = parameter.fetchBoolean();
            } catch (ProbeException collectionException) {
                exceptionMap.put(parameterType, collectionException);
                // A failed parameter gets a default value only if its type's l() is true or
                // defaults-on-error is enabled. The error is logged in either case.
                if (parameterType.l() || parameterSource.isDefaultOnErrorEnabled()) {
                    value = collectionException.defaultValueFor(parameterType);
                }
                errorSink.logError(parameterType, collectionException);
            }

            // A null value removes the key instead of storing null. If a type is requested twice,
            // the later result wins.
            if (value != null) {
                serializableHashMap.put(key, value);
            } else {
                serializableHashMap.remove(key);
            }
        }

        Transformers.Transformer<?>[] transformers = parameterSource.getTransformers();
        if (transformers != null && transformers.length > 0) {
            Transformers.Transformer<?> transformer = transformers[0];
            try {
                throw null;
            } catch (Throwable e) {
                throw null;
            }
        }

        Validators.Validator[] validators = parameterSource.getValidators();
        if (validators != null && validators.length > 0) {
            Validators.Validator validator = validators[0];
            throw null;
        }

        // When enabled, the report receives the raw map and the error log snapshot before
        // conversion.
        if (parameterSource.isReportEnabled()) {
            reportWriter.write(serializableHashMap, errorSink.snapshot());
        }

        T fingerprint = parameterSource.getConverter().convert(serializableHashMap);

        errorSink.logInfo(StringDecoder.decode(new byte[]{}));
        return fingerprint;
    }
}
