/*
 * Helpers that move array items into collections. toList copies the non-null items into a new list
 * in their order. addAll adds every item to the given collection, nulls included.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public final class CollectionUtils {
   /** The items that aren't null, in order. */
   public static <T> ArrayList<T> toList(T[] items) {
      ArrayList<T> list = new ArrayList<>();
      for (T item : items) {
         if (item != null) {
            list.add(item);
         }
      }
      return list;
   }

   public static <T> void addAll(T[] items, Collection<? super T> collection) {
      Collections.addAll(collection, items);
   }
}
