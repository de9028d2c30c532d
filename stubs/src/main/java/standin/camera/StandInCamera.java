// Stands in for the device camera (the rear camera that CameraActivity takes pictures with).
// There is no camera here: each picture is a plain JPEG of one solid colour, or the bytes a test
// handed to setNextPicture.
package standin.camera;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

public final class StandInCamera {
    private static byte[] nextPicture;
    private static int taken;

    private StandInCamera() {
    }

    /** The next takePicture returns these bytes once. */
    public static synchronized void setNextPicture(byte[] jpeg) {
        nextPicture = jpeg;
    }

    /** Takes one picture and returns it as JPEG bytes. */
    public static synchronized byte[] takePicture(int width, int height) {
        taken++;
        if (nextPicture != null) {
            byte[] picture = nextPicture;
            nextPicture = null;
            return picture;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(taken % 2 == 0 ? Color.rgb(40, 90, 160) : Color.rgb(200, 120, 40));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
