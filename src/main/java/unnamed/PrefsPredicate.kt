package unnamed

/** Decides from a state whether a [PrefsGate] looks at its preferences at all. */
fun interface PrefsPredicate {
  fun invoke(state: Any?): Boolean
}

object PrefsKeys {
  /** Asks for every entry; compared by identity, so an empty set of keys is not taken for it. */
  val ALL: Set<String> = HashSet()
}

interface Listener
