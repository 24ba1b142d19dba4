package shops

/**
 * Receives taps on a city title row of the shops list.
 */
interface CityClickListener {
    fun onCityClick()
}
