package ca.lorvotro.seeyou.controller.home.param.myProfile;

import okhttp3.MultipartBody;

/**
 * Receives a photo as a multipart request part along with a path string.
 */
public interface PhotoCallback {
    void onResult(MultipartBody.Part photoCallbackReturn, String imagePath);
}
