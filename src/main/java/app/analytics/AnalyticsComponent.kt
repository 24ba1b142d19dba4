/*
 * Merges the five provider interfaces into the one dependency type ActivityInjector takes.
 */
package app.analytics

interface AnalyticsComponent :
    ProfileComponent,
    CatalogComponent,
    OrderComponent,
    CartComponent,
    CheckoutComponent
