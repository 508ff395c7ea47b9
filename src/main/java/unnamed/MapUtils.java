package unnamed;

public final class MapUtils {
   /** The capacity at which a hash map holds that many entries without growing. */
   public static int capacity(int expectedSize) {
      return expectedSize < 3 ? expectedSize + 1 : (int) (expectedSize / 0.75f + 1.0f);
   }
}
