/*
 * Provider that returns the logging interceptor held by the owning component, treating the owner
 * as an SdkComponent.
 */
package spay.sdk.ui;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpLoggingInterceptorProvider implements Provider<HttpLoggingInterceptor> {
    public final ComponentOwner owner;

    public HttpLoggingInterceptorProvider(ComponentOwner componentOwner) {
        this.owner = componentOwner;
    }

    @Override // javax.inject.Provider
    public final HttpLoggingInterceptor get() {
        HttpLoggingInterceptor loggingInterceptor = (HttpLoggingInterceptor) ((SdkComponent) this.owner).loggingInterceptorProvider.get();
        // A null interceptor throws NullPointerException here instead of being returned.
        return (HttpLoggingInterceptor) dagger.internal.Preconditions.checkNotNull(loggingInterceptor);
    }
}
