// Stand-in for expo-notifications' channel-aware trigger: a plain holder of the channel's id.
package expo.modules.notifications.notifications.triggers

class ChannelAwareTrigger(val channelId: String?)
