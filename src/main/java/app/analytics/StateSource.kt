package app.analytics

import z7.n_2

interface StateSource {
   fun getState(): n_2<String>
   fun reset()
}
