// Stand-in for expo-audio's AudioSource: where a sound is read from and the headers to send.
package expo.modules.audio

class AudioSource(val uri: String?, val headers: Map<String, String>? = null)
