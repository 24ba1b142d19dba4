/*
 * Builds the map of adapter delegates for the beam rating list by passing six dependencies to the
 * module's provideDelegateAdapters. The PromoCallback, PromotionItemListener,
 * ProductPositionListener and BeamDateClickListener parameters have the same types that the
 * sibling factories in this package make from the fragment. Context and DateFormatter come from
 * their own providers. Each get call resolves all six providers again. The static provideAdapters
 * rejects a null map, so a module that returns null fails at injection time rather than later
 * inside the adapter.
 */
package ru.renrevo.app.ui.history.rating.beam;

import androidx.collection.SparseArrayCompat;

import android.content.Context;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import javax.inject.Provider;

import beamdate.BeamDateClickListener;

import ru.renrevo.app.data.service.DateFormatter;
import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

import beam.PromoCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BeamRatingAdaptersFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  private final BeamRatingModule module;

  private final Provider<PromoCallback> dependencyProvider;

  private final Provider<PromotionItemListener> clientProvider;

  private final Provider<ProductPositionListener> listenerProvider;

  private final Provider<BeamDateClickListener> supportProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DateFormatter> formatterProvider;

  public BeamRatingAdaptersFactory(BeamRatingModule module,
      Provider<PromoCallback> dependencyProvider, Provider<PromotionItemListener> clientProvider,
      Provider<ProductPositionListener> listenerProvider, Provider<BeamDateClickListener> supportProvider,
      Provider<Context> contextProvider, Provider<DateFormatter> formatterProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
    this.clientProvider = clientProvider;
    this.listenerProvider = listenerProvider;
    this.supportProvider = supportProvider;
    this.contextProvider = contextProvider;
    this.formatterProvider = formatterProvider;
  }

  @Override
  public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
    // The six get calls run left to right, in the order that provideAdapters expects. Every
    // parameter type is different, so swapping two arguments would not compile, and if one
    // provider throws, the ones after it are never asked.
    return provideAdapters(module, dependencyProvider.get(), clientProvider.get(), listenerProvider.get(), supportProvider.get(), contextProvider.get(), formatterProvider.get());
  }

  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideAdapters(BeamRatingModule instance, PromoCallback dependency, PromotionItemListener client, ProductPositionListener listener, BeamDateClickListener support, Context context, DateFormatter formatter) {
    return Preconditions.checkNotNullFromProvides(instance.provideDelegateAdapters(dependency,client,listener,support,context,formatter));
  }
}
