/*
 * A Dagger factory for ErrorMapper: the graph keeps the four providers, and each get pulls one
 * value from every provider and builds a new ErrorMapper from them.
 */
package errors;

import android.content.Context;
import app.analytics.ErrorHandler;
import app.analytics.MessageDisplay;
import app.network.ErrorMapper;
import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ErrorMapperFactory implements Factory<ErrorMapper> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MessageDisplay> messageDisplayProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public ErrorMapperFactory(Provider<Moshi> moshiProvider, Provider<Context> contextProvider,
      Provider<MessageDisplay> messageDisplayProvider, Provider<ErrorHandler> errorHandlerProvider) {
    this.moshiProvider = moshiProvider;
    this.contextProvider = contextProvider;
    this.messageDisplayProvider = messageDisplayProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static ErrorMapperFactory create(Provider<Moshi> moshiProvider,
      Provider<Context> contextProvider, Provider<MessageDisplay> messageDisplayProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new ErrorMapperFactory(moshiProvider, contextProvider, messageDisplayProvider,
        errorHandlerProvider);
  }

  /**
   * Builds directly from ready values, in the order the ErrorMapper constructor takes them; get
   * also goes through here.
   */
  public static ErrorMapper newInstance(Moshi moshi, Context context,
      MessageDisplay messageDisplay, ErrorHandler errorHandler) {
    return new ErrorMapper(moshi, context, messageDisplay, errorHandler);
  }

  @Override
  public ErrorMapper get() {
    // No caching here: every call makes a fresh ErrorMapper, and whether the Moshi, context,
    // display and handler are shared depends on how their own providers are scoped.
    return newInstance(moshiProvider.get(), contextProvider.get(), messageDisplayProvider.get(),
        errorHandlerProvider.get());
  }
}
