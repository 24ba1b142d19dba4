package ru.renrevo.features.story

/**
 * Codes do not follow declaration order: SWITCH_BEFORE_STORY has ordinal 5 but code 7, and
 * TRANSITION_BEFORE_SLIDE has ordinal 6 but code 6. Use getCode(), not ordinal; reordering entries
 * leaves codes unchanged.
 */
enum class EventViewStories {
    /**
     * Сторис закрыт
     */
    CLOSED {
        override fun getCode(): Int {
            return 1
        }
    },
    /**
     * Переход на следующий слайд
     */
    TRANSITION_NEXT_SLIDE {
        override fun getCode(): Int {
            return 2
        }
    },
    /**
     * Нажатие на кнопку
     */
    PRESSED_BUTTON {
        override fun getCode(): Int {
            return 3
        }
    },
    /**
     * Переход на следующую сторис
     */
    TRANSITION_NEXT_STORY {
        override fun getCode(): Int {
            return 4
        }
    },
    /**
     * Просмотр слайда до конца
     */
    VIEWED_SLIDE_BY_TIMEOUT {
        override fun getCode(): Int {
            return 5
        }
    },
    /**
     * Переключение на предыдующуй сторис
     */
    SWITCH_BEFORE_STORY {
        override fun getCode(): Int {
            return 7
        }
    },
    /**
     * Переключение на предыдующий слайд
     */
    TRANSITION_BEFORE_SLIDE {
        override fun getCode(): Int {
            return 6
        }
    };

    /**
     * Код события
     */
    abstract fun getCode(): Int
}
