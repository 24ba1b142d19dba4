package app.rating

data class InitialProgressBar(val star: Int, val progress: Float) {
    /**
     * Prints ProgressBar rather than the class name InitialProgressBar.
     */
    override fun toString(): String = "ProgressBar(star=$star, progress=$progress)"
}
