/*
 * Downloads a URL to a local file with HTTP GET, streaming it in 1 KB chunks and reporting
 * progress through the supplied Handler. Progress goes out as what 0 messages carrying an integer
 * under the key progress. A non-200 response sends a what 2 message and returns null. A static
 * flag lets any caller stop every running download between chunks.
 */
package app.core.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

    /**
     * Shared by every instance and read once per chunk, after each read; setting it false makes a
     * running loop return null.
     */
    public static boolean enabled = true;

    public Handler handler = null;

    public FileDownloader(Handler handler) {
        this.handler = handler;
    }

    public File download(String url, File file) throws Exception {
        URL url_ = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) url_.openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(5000);

        if (conn.getResponseCode() == 200) {
            int fileSize = conn.getContentLength();
            InputStream inStream = conn.getInputStream();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len = 0;
            int total = 0;
            int percent = 0;
            while ((len = inStream.read(buffer)) != -1) {
                if (!enabled) return null;
                fileOutputStream.write(buffer, 0, len);
                total += len;
                // Example: 512 of 2048 bytes gives 25, and the cast truncates, so 1023 of 2048
                // gives 49.
                int currentPercent = (int) (((double) total / fileSize) * 100);
                if (percent != currentPercent) {
                    Bundle data = new Bundle();
                    // The bundle carries percent as it stood before this chunk, because percent is
                    // updated only after the send.
                    data.putInt("progress", percent);
                    Message msg = new Message();
                    msg.what = 0;
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
                percent = currentPercent;
            }

            fileOutputStream.flush();
            fileOutputStream.close();
            inStream.close();

            return file;
        } else {
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
            return null;
        }
    }
}
