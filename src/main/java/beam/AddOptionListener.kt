/*
 * Callback that receives an added AddOption.
 */
package beam

import ru.renrevo.app.ui.beam.adapters.AddOption

interface AddOptionListener {

    fun onOptionAdded(option: AddOption)
}
