package com.braralia.camera.widget;

/**
 * Told, on the main thread, how a CameraContainer.takePicture ended: the saved JPEG's path, or why
 * it failed.
 */
public interface ISavePicCallback {
    /**
     * Receives the saved file's absolute path.
     */
    void saveComplete(String uri);

    /**
     * Receives a short message or an exception's text.
     */
    void saveFailure(String toString);
}
