/*
 * Story-specific failure type, a plain subclass of the core Failure.
 */
package ru.renrevo.app.domain.model

import ru.renrevo.core.model.error.Failure

class StoryFailure : Failure()
