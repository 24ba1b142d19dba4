/*
 * Wraps a Context and acts as a lookup registry, answering get, getProvider and resolve from a
 * ParameterPolicy graph. The graph is built during construction from an AppComponent that takes
 * this wrapper as its module. The ComponentProvider is then registered in that graph under
 * TelemetryComponent.
 */
package device.probe;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.Collections;

import lazy.ScopeProvider;

public class InjectingContextWrapper extends ContextWrapper implements ServiceRegistry {

  private final ScopeProvider<ComponentProvider> lazyComponent =
      ScopeProvider.of(InjectingContextWrapper.this::createComponent);
  /**
   * Field initializers run in declaration order, so lazyComponent must stay above this line, or
   * buildGraph would read it as null.
   */
  private final ParameterPolicy graph = buildGraph();

  public InjectingContextWrapper(Context base) {
    super(base);
  }

  private ComponentProvider createComponent() {
    AppComponent component = AppComponents.builder().module(this).build();
    return new ComponentProvider(component);
  }

  private ParameterPolicy buildGraph() {
    ComponentProvider provider = lazyComponent.get();
    ParameterPolicy policy = provider.get().getGraph();
    policy.register(Collections.singletonMap(TelemetryComponent.class, provider));
    return policy;
  }

  @Override
  public <T> T get(Class<T> type) {
    return graph.getInstance(type);
  }

  @Override
  public <T> ValueProvider<T> getProvider(Class<T> type) {
    return graph.getProvider(type);
  }

  public <T> T resolve(Class<T> type) {
    return graph.resolve(type);
  }

}
