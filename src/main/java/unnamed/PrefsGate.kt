/*
 * Gates on shared preferences: hasRequiredKeys passes only when the predicate accepts the state
 * and the lazily opened preferences hold a required key.
 */
package unnamed

import android.content.Context

class PrefsGate(
  val context: Context,
  val prefsName: String,
  requiredKeys: Set<String>,
  val predicate: PrefsPredicate,
  val callback: Listener
) {
  val prefs = lazy { context.getSharedPreferences(prefsName, Context.MODE_PRIVATE) }
  
  // null means every key in the preferences counts
  val requiredKeys: Set<String>? = if (requiredKeys === PrefsKeys.ALL) null else requiredKeys.toSet()
  

  suspend fun hasRequiredKeys(state: Any?): Boolean {
    if (!predicate.invoke(state)) return false
    
    // When all keys count, any stored entry passes.
    val keys = requiredKeys ?: return prefs.value.all.isNotEmpty()
    
    val sharedPreferences = prefs.value
    // One key suffices; for example, required keys {a, b} with only b stored give true.
    return keys.any { sharedPreferences.contains(it) }
  }
}
