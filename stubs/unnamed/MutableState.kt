// Stand-in for Compose runtime's MutableState (minified xr7) and mutableStateOf (minified n4d.f):
// hands on to Compose runtime's snapshot state.
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

interface xr7<T> : MutableState<T>

object n4d {
  @JvmStatic
  fun <T> f(value: T): xr7<T> = object : xr7<T>, MutableState<T> by mutableStateOf(value) {}
}
