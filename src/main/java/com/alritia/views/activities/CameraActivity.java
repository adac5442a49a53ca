package com.alritia.views.activities;

import com.alritia.custom_camera.CustomCameraActivity;

/**
 * The camera SettingPicturesFragmentWithFilter opens with no extras: the camera stand-in takes a
 * picture, uploads it as a progress picture and finishes with RESULT_OK, after which the fragment
 * reloads the pictures.
 */
public class CameraActivity extends CustomCameraActivity {
}
