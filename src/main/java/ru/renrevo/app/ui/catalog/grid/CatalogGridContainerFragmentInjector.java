/*
 * Static setters that place a DeepLinkSubjects, a DateFormatter and an AppCache into three fields
 * of CatalogGridContainerFragment. Each call overwrites its field.
 */
package ru.renrevo.app.ui.catalog.grid;

import app.api.AppCache;
import app.api.DeepLinkSubjects;
import ru.renrevo.app.data.service.DateFormatter;

public final class CatalogGridContainerFragmentInjector {
    public static void injectGridStore(CatalogGridContainerFragment instance, DeepLinkSubjects deepLinkSubjects) {
        instance.deepLink = deepLinkSubjects;
    }

    public static void injectGridCache(CatalogGridContainerFragment instance, DateFormatter dateFormatter) {
        // The DateFormatter goes into the field named shopService.
        instance.shopService = dateFormatter;
    }

    public static void injectGridRouter(CatalogGridContainerFragment instance, AppCache appCache) {
        // The AppCache goes into catalogRepository.
        instance.catalogRepository = appCache;
    }
}
