package app.spay

import coil.request.ImageRequest

/** Empty configuration block for Coil. */
public object EmptyRequestConfigLambda : (ImageRequest.Builder) -> Unit {
    /**
     * Changes nothing, so the request keeps its builder defaults.
     */
    override fun invoke(config: ImageRequest.Builder) = Unit
}
