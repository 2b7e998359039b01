package ca.lorvotro.seeyou.controller.home.param.myProfile;

import k.z;

/**
 * Receives a result value and the image path it concerns.
 */
public interface PhotoCallback {
    void onResult(z.c_2 photoCallbackReturn, String imagePath);
}
