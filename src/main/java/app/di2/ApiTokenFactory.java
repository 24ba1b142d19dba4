/*
 * Assembles an ApiToken for Dagger from ten dependencies: Moshi, seven interceptor types,
 * DebuggingService and a TokenAuthenticator. The constructor only stores the providers, and
 * nothing is resolved until get. get pulls one value from each provider and forwards them, in
 * fixed order, to NetworkModule.provideApiToken. The static create and provideApiToken mirror the
 * constructor and get, so wiring code can build the factory or call the module without an
 * instance. The module's result must pass a non-null check before it is returned.
 */
package app.di2;

import javax.inject.Provider;

import ru.renrevo.data.network.api.ApiToken;
import ru.renrevo.data.network.interceptors.DeviceUuidInterceptor;
import ru.renrevo.data.network.interceptors.HostInterceptor;
import ru.renrevo.data.network.interceptors.PlatformInterceptor;
import ru.renrevo.data.network.interceptors.QueryUnescapeInterceptor;
import ru.renrevo.data.network.interceptors.SignInterceptor;
import ru.renrevo.data.network.interceptors.TokenInterceptor;
import ru.renrevo.data.network.interceptors.VersionInterceptor;

import com.squareup.moshi.Moshi;

import auth.TokenAuthenticator;
import debug.DebuggingService;

public final class ApiTokenFactory implements dagger.internal.Factory<ApiToken> {
    /**
     * This is the module instance whose provideApiToken does the actual construction; it is held
     * so that each get can call it.
     */
    private final NetworkModule module;

    private final Provider<Moshi> moshiProvider;

    private final Provider<VersionInterceptor> versionInterceptorProvider;

    private final Provider<TokenInterceptor> tokenInterceptorProvider;

    private final Provider<SignInterceptor> signInterceptorProvider;

    private final Provider<PlatformInterceptor> platformInterceptorProvider;

    private final Provider<QueryUnescapeInterceptor> queryUnescapeInterceptorProvider;

    private final Provider<DebuggingService> configProvider;

    private final Provider<TokenAuthenticator> tokenAuthenticatorProvider;

    private final Provider<DeviceUuidInterceptor> deviceUuidInterceptorProvider;

    private final Provider<HostInterceptor> hostInterceptorProvider;

    /**
     * Only stores the eleven references. No provider is queried here, so a provider that cannot
     * yet supply a value does not cause a failure at construction time.
     */
    public ApiTokenFactory(NetworkModule module, Provider<Moshi> moshiProvider,
            Provider<VersionInterceptor> versionInterceptorProvider,
            Provider<TokenInterceptor> tokenInterceptorProvider,
            Provider<SignInterceptor> signInterceptorProvider,
            Provider<PlatformInterceptor> platformInterceptorProvider,
            Provider<QueryUnescapeInterceptor> queryUnescapeInterceptorProvider,
            Provider<DebuggingService> configProvider,
            Provider<TokenAuthenticator> tokenAuthenticatorProvider,
            Provider<DeviceUuidInterceptor> deviceUuidInterceptorProvider,
            Provider<HostInterceptor> hostInterceptorProvider) {
        this.module = module;
        this.moshiProvider = moshiProvider;
        this.versionInterceptorProvider = versionInterceptorProvider;
        this.tokenInterceptorProvider = tokenInterceptorProvider;
        this.signInterceptorProvider = signInterceptorProvider;
        this.platformInterceptorProvider = platformInterceptorProvider;
        this.queryUnescapeInterceptorProvider = queryUnescapeInterceptorProvider;
        this.configProvider = configProvider;
        this.tokenAuthenticatorProvider = tokenAuthenticatorProvider;
        this.deviceUuidInterceptorProvider = deviceUuidInterceptorProvider;
        this.hostInterceptorProvider = hostInterceptorProvider;
    }

    @Override
    public ApiToken get() {
        // Java evaluates the arguments left to right before the call, so each get performs ten
        // provider lookups in the listed order. Nothing is cached, and an exception from any
        // provider aborts the call before the module is reached.
        return provideApiToken(module, moshiProvider.get(), versionInterceptorProvider.get(), tokenInterceptorProvider.get(), signInterceptorProvider.get(), platformInterceptorProvider.get(), queryUnescapeInterceptorProvider.get(), configProvider.get(), tokenAuthenticatorProvider.get(), deviceUuidInterceptorProvider.get(), hostInterceptorProvider.get());
    }

    public static ApiTokenFactory create(NetworkModule module, Provider<Moshi> moshiProvider,
            Provider<VersionInterceptor> versionInterceptorProvider,
            Provider<TokenInterceptor> tokenInterceptorProvider,
            Provider<SignInterceptor> signInterceptorProvider,
            Provider<PlatformInterceptor> platformInterceptorProvider,
            Provider<QueryUnescapeInterceptor> queryUnescapeInterceptorProvider,
            Provider<DebuggingService> configProvider,
            Provider<TokenAuthenticator> tokenAuthenticatorProvider,
            Provider<DeviceUuidInterceptor> deviceUuidInterceptorProvider,
            Provider<HostInterceptor> hostInterceptorProvider) {
        // Equivalent to the constructor; it gives wiring code a static entry point so it does not
        // need to call new.
        return new ApiTokenFactory(module, moshiProvider, versionInterceptorProvider, tokenInterceptorProvider, signInterceptorProvider, platformInterceptorProvider, queryUnescapeInterceptorProvider, configProvider, tokenAuthenticatorProvider, deviceUuidInterceptorProvider, hostInterceptorProvider);
    }

    public static ApiToken provideApiToken(NetworkModule instance, Moshi moshi,
            VersionInterceptor versionInterceptor, TokenInterceptor tokenInterceptor,
            SignInterceptor signInterceptor, PlatformInterceptor platformInterceptor,
            QueryUnescapeInterceptor queryUnescapeInterceptor, DebuggingService config,
            TokenAuthenticator tokenAuthenticator, DeviceUuidInterceptor deviceUuidInterceptor,
            HostInterceptor hostInterceptor) {
        // The argument order here must match the module method's parameter list. The wrapping
        // check throws NullPointerException if the module returns null, so ApiToken consumers can
        // rely on a non-null instance.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideApiToken(moshi, versionInterceptor, tokenInterceptor, signInterceptor, platformInterceptor, queryUnescapeInterceptor, config, tokenAuthenticator, deviceUuidInterceptor, hostInterceptor));
    }
}
