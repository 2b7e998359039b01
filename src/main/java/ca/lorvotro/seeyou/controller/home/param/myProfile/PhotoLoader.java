/*
 * Loads an image from a content Uri as a bitmap scaled down toward 1024 by 1024 and turned
 * upright. A first decode reads only the dimensions, which set the sample size, and a second
 * decode from a reopened stream builds the bitmap. The rotation comes from the EXIF orientation
 * tag. If that can't be read, it can fall back to the content provider's orientation column.
 * Rotation replaces and recycles the decoded bitmap.
 */
package ca.lorvotro.seeyou.controller.home.param.myProfile;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.io.InputStream;

public class PhotoLoader {

    /**
     * Starts from the rounded smaller of the two size ratios, then raises it until the pixel count
     * is within twice the requested area. For 8000x1000 at 1024x1024, the ratios round to 8 and 1,
     * giving 1. Then 8,000,000 pixels exceed the 2,097,152 cap, so the size becomes 2, leaving
     * 2,000,000, which fits.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = Math.round((float) height / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);
            inSampleSize = (halfHeight < halfWidth ? halfHeight : halfWidth);
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;
            final float totalPixels = width * height;
            // The pixel count shrinks by the square of the sample size, because sampling reduces
            // both width and height.
            while ((totalPixels / (inSampleSize * inSampleSize)) > totalReqPixelsCap) {
                ++inSampleSize;
            }
        }
        return inSampleSize;
    }

    public static Bitmap handleSamplingAndRotationBitmap(Context context, Uri selectedImage, boolean neverQueryForOrientation) throws IOException {

        int MAX_HEIGHT = 1024;
        int MAX_WIDTH = 1024;

        if (!FirebaseApp.getApps(context).isEmpty()) {
            // Crashlytics can only be used once Firebase is initialized
            FirebaseCrashlytics.getInstance().log("handleSamplingAndRotationBitmap : call openInputStream on the selectedImage Uri");
        }

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        InputStream imageStream = context.getContentResolver().openInputStream(selectedImage);
        BitmapFactory.decodeStream(imageStream, null, options);
        imageStream.close();

        options.inSampleSize = calculateInSampleSize(options, MAX_WIDTH, MAX_HEIGHT);
        if (!FirebaseApp.getApps(context).isEmpty()) {
            // Crashlytics can only be used once Firebase is initialized
            FirebaseCrashlytics.getInstance().log("handleSamplingAndRotationBitmap : call openInputStream on the selectedImage Uri again");
        }
        options.inJustDecodeBounds = false;
        // The first stream has already been consumed and closed, so the Uri is opened again for
        // the real decode.
        imageStream = context.getContentResolver().openInputStream(selectedImage);
        Bitmap img = BitmapFactory.decodeStream(imageStream, null, options);
        imageStream.close();

        img = correctOrientation(context, img, selectedImage, neverQueryForOrientation);

        return img;
    }

    /**
     * The input bitmap is recycled, so callers must use only the returned bitmap afterward.
     */
    private static Bitmap rotateBitmap(Bitmap img, int orientation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        img.recycle();
        return rotatedImg;
    }

    private static Bitmap correctOrientation(Context context, Bitmap img, Uri selectedImage, boolean neverQueryForOrientation) {
        // Minus one means no orientation has been found yet; the EXIF and database steps use it to
        // tell whether to continue.
        int orientation = -1;

        try {
            InputStream imageStream = context.getContentResolver().openInputStream(selectedImage);
            if (imageStream != null) {
                ExifInterface exif = new ExifInterface(imageStream);
                // A missing tag defaults to 1 and maps to 0, so once EXIF is readable the database
                // is never queried. Only a stream or parse failure leaves minus one.
                switch (exif.getAttributeInt("Orientation", 1)) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        orientation = 90;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        orientation = 180;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        orientation = 270;
                        break;

                    default:
                        orientation = 0;
                        break;
                }
            }
            imageStream.close();
        } catch (Exception ignored) {
        }

        //If not found in EXIF, we try in DB.
        if (orientation == -1 && !neverQueryForOrientation) {
            final String orientationId = "orientation";
            Cursor cursor = context.getContentResolver().query(selectedImage, new String[]{orientationId}, null, null, null);
            if (cursor != null) {
                // The orientation is read only when the query returns exactly one row; otherwise
                // the value stays minus one.
                if (cursor.getCount() == 1) {
                    cursor.moveToFirst();
                    orientation = cursor.getInt(cursor.getColumnIndex(orientationId));
                }
                cursor.close();
            }
        }

        // Any orientation still unknown is treated as upright, so the bitmap is returned
        // unrotated.
        if (orientation == -1) {
            orientation = 0;
        }

        if (orientation != 0)
            img = rotateBitmap(img, orientation);
        return img;
    }
}
