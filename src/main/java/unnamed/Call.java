package unnamed;

import android.app.PendingIntent;

/** A call notification's style: the caller, the intents of its buttons and whether it is a video call. */
public class Call {
   public int callType;
   public NotificationPerson person;
   public PendingIntent answerIntent;
   public PendingIntent declineIntent;
   public PendingIntent hangUpIntent;
   public boolean isVideo;
}
