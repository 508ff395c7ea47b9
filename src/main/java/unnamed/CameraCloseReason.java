/*
 * Six constants for why a camera closed, from the app or from Camera2.
 */
package unnamed;

public enum CameraCloseReason {
    APP_CLOSED, 
    APP_DISCONNECTED, 
    CAMERA2_CLOSED, 
    CAMERA2_DISCONNECTED, 
    CAMERA2_ERROR, 
    CAMERA2_EXCEPTION;
}
