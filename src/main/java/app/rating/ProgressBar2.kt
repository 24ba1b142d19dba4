package app.rating

data class ProgressBar2(val star: Int, val progress: Float) {
    /**
     * Prints ProgressBar rather than the class name ProgressBar2.
     */
    override fun toString(): String = "ProgressBar(star=$star, progress=$progress)"
}
