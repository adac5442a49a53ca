package com.alritia.webservices;

import java.io.File;

/**
 * This is a interface for getting images
 */

public interface ImageResponse {
    /**
     * Receives the image file the user picked, split by whether it came from the camera or the
     * gallery.
     */
    void cameraImage(File file);
    void galleryImage(File file);
}
