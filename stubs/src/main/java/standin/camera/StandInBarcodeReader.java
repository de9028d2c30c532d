// Stands in for the camera-based barcode detector that the barcode scanner screens read from.
// There is no camera here: the code in view is whatever setCodeInView last put there (none at
// first).
package standin.camera;

public final class StandInBarcodeReader {
    private static String codeInView;

    private StandInBarcodeReader() {
    }

    public static synchronized void setCodeInView(String code) {
        codeInView = code;
    }

    /** The code the camera sees now, or null when there is none. */
    public static synchronized String read() {
        return codeInView;
    }
}
