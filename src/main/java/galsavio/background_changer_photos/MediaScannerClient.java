/*
 * Asks the system media scanner to index one file. The constructor connects, the connected
 * callback starts the scan, and the completion callback disconnects.
 */
package galsavio.background_changer_photos;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScannerClient implements MediaScannerConnection.MediaScannerConnectionClient {
    private final String path;
    private final MediaScannerConnection connection;

    public MediaScannerClient(Context context, String path) {
        this.path = path;
        connection = new MediaScannerConnection(context, this);
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner choose the type from the file extension.
        connection.scanFile(path, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
    }

}
