/*
 * Marker interface with no members, accepted as the optional analytics argument of the carousel
 * delegate.
 */
package ru.renrevo.app.ui.main.adapter

interface CarouselAnalyticsEvent
