package story.di

import app.analytics.CartComponent

interface ServiceComponent : CartComponent {

    class ComponentCreator {
        companion object {
            /**
             * Callers receive the result typed only as CartComponent.
             */
            fun createComponent(): CartComponent {
                return ServiceComponentFactory.create()
            }
        }
    }
}
