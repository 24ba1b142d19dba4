package story.di

import app.analytics.BeamPromoItem

interface StoryComponentFactory2 : BeamPromoItem {

    class ComponentCreator {
        companion object {
            /**
             * Callers receive the result typed only as BeamPromoItem.
             */
            fun createComponent(): BeamPromoItem {
                return ServiceComponentFactory.create()
            }
        }
    }
}
