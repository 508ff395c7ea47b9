/*
 * Drives the MessageNotifications module through Host.call and reads each posted notification back
 * through StyleParser. `post` builds the payload: sender and chat each become a map with an id,
 * the name and its first letter, or null, and the title joins the chat name and the tag. The tests
 * cover group conversations, history carried into later posts, redelivery by sequence number,
 * shortcuts, the summary shown when more than one conversation is up, and posts with no sender or
 * chat.
 */
package unnamed

import android.app.Notification
import android.content.pm.ShortcutManager
import one.gather.app.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageNotifierTest {
  private val host = Host()

  private fun post(tag: String, text: String, seq: Double? = null, sender: String? = "Ann", chat: String? = "Team", conversation: Boolean = false) =
    host.call("MessageNotifications", "postMessage", mapOf(
      "channel" to "messages", "tag" to tag, "title" to "$chat $tag", "body" to text, "text" to text, "seq" to seq,
      "conversation" to conversation,
      "sender" to sender?.let { mapOf("id" to "u-$it", "name" to it, "letters" to it.take(1)) },
      "chat" to chat?.let { mapOf("id" to "c-$it", "name" to it, "letters" to it.take(1), "color" to "#123456") }
    ))

  /**
   * This fails with a cast error unless the notification carries messaging style data.
   */
  private fun style(tag: String) = StyleParser.fromNotification(host.notification(tag, 0)!!) as MessagingStyleData

  private fun texts(tag: String) = style(tag).messages.map { it.text.toString() }

  @Test
  fun aMessageInAChatPostsAGroupConversation() {
    post("t1", "hello")
    val style = style("t1")
    assertTrue(style.isGroupConversation)
    assertEquals("Team", style.conversationTitle)
    assertEquals("Ann", style.messages.single().person!!.name.toString())
    // With only one conversation posted, no summary exists.
    assertNull(host.notification("messages:expo-group-summary", 24669629))
  }

  @Test
  fun laterMessagesCarryOverFiveAndARedeliveryReplacesTheLast() {
    post("t1", "one", seq = 1.0)
    post("t1", "two", seq = 2.0)
    assertEquals(listOf("one", "two"), texts("t1"))
    // A repeated seq replaces the last message instead of adding another.
    post("t1", "two again", seq = 2.0)
    assertEquals(listOf("one", "two again"), texts("t1"))
    (3..8).forEach { post("t1", "m$it") }
    // A new post keeps at most five earlier messages, so after m8 the oldest one left is m3.
    assertEquals(listOf("m3", "m4", "m5", "m6", "m7", "m8"), texts("t1"))
  }

  @Test
  fun aConversationPublishesItsShortcutAndNeedsALabel() {
    post("t1", "hi", conversation = true)
    val shortcuts = host.app.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts
    // The shortcut id is "chat:" plus the tag, and the notification points at that same id.
    assertEquals(listOf("chat:t1"), shortcuts.map { it.id })
    assertEquals("chat:t1", host.notification("t1", 0)!!.shortcutId)
    // An empty chat name with conversation set throws, and nothing is posted for t2.
    assertThrows(IllegalArgumentException::class.java) { post("t2", "hi", chat = "", conversation = true) }
    assertNull(host.notification("t2", 0))
  }

  @Test
  fun anotherConversationShowingPostsTheSummary() {
    post("t1", "a")
    post("t2", "b", chat = "Club")
    val summary = host.notification("messages:expo-group-summary", 24669629)!!
    // Summary lines read "chat: sender" in posting order.
    assertEquals(listOf("Team: Ann", "Club: Ann"), summary.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)!!.map { it.toString() })
  }

  @Test
  fun aMessageWithNeitherSenderNorChatPostsNothing() {
    post("t1", "x", sender = null, chat = null)
    // With neither a sender nor a chat, nothing is posted at all.
    assertNull(host.notification("t1", 0))
  }
}
