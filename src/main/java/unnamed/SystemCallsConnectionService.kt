/*
 * Creates the connection object for each outgoing self-managed call that the telecom service asks
 * for. Live connections are tracked in a static concurrent map keyed by call id. A connection goes
 * active when it is answered or when told that the outgoing call connected, and it leaves the map
 * when it disconnects.
 */
package unnamed

import android.telecom.Connection
import android.telecom.ConnectionRequest
import android.telecom.ConnectionService
import android.telecom.DisconnectCause
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import java.util.concurrent.ConcurrentHashMap

/** The app's self-managed calls, as Android's telecom service asks for them. */
class SystemCallsConnectionService : ConnectionService() {
  override fun onCreateOutgoingConnection(account: PhoneAccountHandle?, request: ConnectionRequest): Connection {
    val address = request.address.toString()
    // The id comes from the extras' call id when present, otherwise from the request's address
    // string.
    val connection = CallConnection(request.extras?.getString("gather.call.id") ?: address, address)
    connection.connectionProperties = Connection.PROPERTY_SELF_MANAGED
    connection.audioModeIsVoip = true
    connection.videoState = request.videoState
    connection.setAddress(request.address, TelecomManager.PRESENTATION_ALLOWED)
    connection.setDialing()
    // A later connection with the same id replaces the earlier one here.
    activeConnections[connection.getConnectionId()] = connection
    return connection
  }

  class CallConnection(private val id: String, val scannableURL: String) : Connection() {
    fun getConnectionId() = id

    fun onOutgoingCallConnected() = setActive()

    override fun onAnswer() = setActive()

    override fun onDisconnect() {
      setDisconnected(DisconnectCause(DisconnectCause.LOCAL))
      destroy()
      // Removal happens after destroy, so the map holds only connections that have not
      // disconnected.
      activeConnections.remove(id)
    }
  }

  companion object {
    val activeConnections = ConcurrentHashMap<String, CallConnection>()
  }
}
