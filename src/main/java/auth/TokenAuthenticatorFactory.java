/*
 * Dagger factory for TokenAuthenticator. It holds providers for the preferences, the token storage
 * and the context. get() asks each provider once and builds a new authenticator, and each new
 * authenticator creates its own OkHttpClient. newInstance does the same from ready instances.
 */
package auth;

import android.content.Context;
import android.content.SharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;
import ru.renrevo.data.repository.auth.TokenStorage;

public final class TokenAuthenticatorFactory implements Factory<TokenAuthenticator> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<TokenStorage> tokenStorageProvider;

  private final Provider<Context> contextProvider;

  public TokenAuthenticatorFactory(Provider<SharedPreferences> preferencesProvider,
      Provider<TokenStorage> tokenStorageProvider, Provider<Context> contextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.tokenStorageProvider = tokenStorageProvider;
    this.contextProvider = contextProvider;
  }

  public static TokenAuthenticatorFactory create(Provider<SharedPreferences> preferencesProvider,
      Provider<TokenStorage> tokenStorageProvider, Provider<Context> contextProvider) {
    return new TokenAuthenticatorFactory(preferencesProvider, tokenStorageProvider, contextProvider);
  }

  public static TokenAuthenticator newInstance(SharedPreferences preferences,
      TokenStorage tokenStorage, Context context) {
    return new TokenAuthenticator(preferences, tokenStorage, context);
  }

  @Override
  public TokenAuthenticator get() {
    // The three values are passed in the order the TokenAuthenticator constructor takes them:
    // preferences, storage, context.
    return newInstance(preferencesProvider.get(), tokenStorageProvider.get(), contextProvider.get());
  }
}
