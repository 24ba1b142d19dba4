package app.spay

import coil.request.f_2

/** Empty configuration block for Coil. */
public object EmptyRequestConfigLambda : (f_2.a_2) -> Unit {
    /**
     * Changes nothing, so the request keeps its builder defaults.
     */
    override fun invoke(config: f_2.a_2) = Unit
}
