/*
 * Dagger factory that assembles a DataService. Each get pulls the data contract, metric facade,
 * reducer state, auth handler, tag and service marker from their sources. It adds a newly created
 * ServiceState and passes all seven to the DataService constructor. Nothing is cached, so each
 * call returns a new DataService built from whatever instances the sources hand out at that
 * moment.
 */
package spay.sdk.ui;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DataServiceFactory implements Factory {

    public final Provider dataContractProvider;

    /**
     * This source is a CardDataSource2 rather than a Provider. Its get result is still cast to
     * MetricFacade like the others.
     */
    public final CardDataSource2 metricFacadeSource;

    public final Provider reducerStateProvider;

    public final Provider authHandlerProvider;

    public final Provider tagProvider;

    public final Provider serviceMarkerProvider;

    public final ServiceStateFactory serviceStateFactory;


    public DataServiceFactory(Provider provider, CardDataSource2 cardDataSource2, Provider provider2, Provider provider3, Provider provider4, Provider provider5, ServiceStateFactory serviceStateFactory) {
        this.dataContractProvider = provider;
        this.metricFacadeSource = cardDataSource2;
        this.reducerStateProvider = provider2;
        this.authHandlerProvider = provider3;
        this.tagProvider = provider4;
        this.serviceMarkerProvider = provider5;
        this.serviceStateFactory = serviceStateFactory;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // Dependencies are fetched in constructor-argument order. Any source returning an
        // unexpected type fails its cast with ClassCastException before the service is built.
        SPayDataContract sPayDataContract = (SPayDataContract) this.dataContractProvider.get();
        MetricFacade metricFacade = (MetricFacade) this.metricFacadeSource.get();
        ReducerState reducerState = (ReducerState) this.reducerStateProvider.get();
        AuthHandler authHandler = (AuthHandler) this.authHandlerProvider.get();
        Tag tag = (Tag) this.tagProvider.get();
        ServiceMarker serviceMarker = (ServiceMarker) this.serviceMarkerProvider.get();
        AppConfig appConfig = this.serviceStateFactory.appConfig;
        // checkNotNullFromProvides throws NullPointerException on null. A freshly constructed
        // ServiceState is never null, so this returns it unchanged.
        ServiceState serviceState = dagger.internal.Preconditions.checkNotNullFromProvides(new ServiceState());
        return new DataService(sPayDataContract, metricFacade, reducerState, authHandler, tag, serviceMarker, serviceState);
    }
}
