/*
 * A plain, mutable description of a person in a notification, with Java-style accessors for its
 * two flags. toPerson converts it to a platform Person, using the context to turn the IconCompat
 * into an Icon. A null icon stays null.
 */
package unnamed;

import android.app.Person;
import android.content.Context;

import androidx.core.graphics.drawable.IconCompat;

/** A person shown in a notification. */
public class NotificationPerson {
   public CharSequence name;
   public String uri;
   public String key;
   public IconCompat icon;
   public boolean bot;
   public boolean important;

   public boolean isBot() {
      return this.bot;
   }

   public void setBot(boolean bot) {
      this.bot = bot;
   }

   public boolean isImportant() {
      return this.important;
   }

   public void setImportant(boolean important) {
      this.important = important;
   }

   public Person toPerson(Context context) {
      return new Person.Builder()
            .setName(this.name)
            .setUri(this.uri)
            .setKey(this.key)
            .setIcon(this.icon == null ? null : this.icon.toIcon(context))
            .setBot(this.bot)
            .setImportant(this.important)
            .build();
   }
}
