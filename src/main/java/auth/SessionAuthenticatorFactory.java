/*
 * Dagger factory for SessionAuthenticator. It keeps providers for the token storage and the token
 * repository and asks each of them once per get(), so every get() builds a new authenticator.
 * newInstance builds one directly from ready instances, without providers.
 */
package auth;

import dagger.internal.Factory;
import javax.inject.Provider;
import ru.renrevo.data.repository.TokenRepository;
import ru.renrevo.data.repository.auth.TokenStorage;

public final class SessionAuthenticatorFactory implements Factory<SessionAuthenticator> {
  private final Provider<TokenStorage> tokenStorageProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  public SessionAuthenticatorFactory(Provider<TokenStorage> tokenStorageProvider,
      Provider<TokenRepository> tokenRepositoryProvider) {
    this.tokenStorageProvider = tokenStorageProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
  }

  public static SessionAuthenticatorFactory create(Provider<TokenStorage> tokenStorageProvider,
      Provider<TokenRepository> tokenRepositoryProvider) {
    return new SessionAuthenticatorFactory(tokenStorageProvider, tokenRepositoryProvider);
  }

  public static SessionAuthenticator newInstance(TokenStorage tokenStorage,
      TokenRepository tokenRepository) {
    return new SessionAuthenticator(tokenStorage, tokenRepository);
  }

  @Override
  public SessionAuthenticator get() {
    // Providers are read in the constructor's order, storage first and then repository.
    return newInstance(tokenStorageProvider.get(), tokenRepositoryProvider.get());
  }
}
