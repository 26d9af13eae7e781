/*
 * Downloads one image over HTTP on an AsyncTask worker thread and writes it to a fixed file in a
 * subfolder of the app's external Pictures directory. It then reports the saved absolute path, or
 * a failure, to the caller's callback on the main thread. doInBackground returns the path or null,
 * and onPostExecute turns that into onSuccess or onFailure.
 */
package app.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader {

    public interface DownloadCallback {
        void onSuccess(String savedPath);
        void onFailure();
    }

    public static void downloadImage(Context context, String imageUrl, DownloadCallback callback) {
        new AsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... voids) {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(imageUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.connect();
                    // Only a 200 response is saved. Any other status skips the write and falls
                    // through to return null, which becomes onFailure.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        String directoryPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/Ai壁纸/";
                        File directory = new File(directoryPath);

                        if (!directory.exists()) {
                            directory.mkdirs(); // 如果目录不存在，则创建目录
                        }

                        // The file name is constant, so each download overwrites the previous file
                        // at the same path.
                        File file = new File(directory, "downloaded_image.jpg"); // 这里可以设置为动态文件名
                        // Try-with-resources closes both streams before the path is returned. An
                        // IOException while copying is caught below and also ends in null.
                        try (FileOutputStream output = new FileOutputStream(file);
                             InputStream input = connection.getInputStream()) {
                            byte[] buffer = new byte[1024];
                            int bytesRead;
                            while ((bytesRead = input.read(buffer)) != -1) {
                                output.write(buffer, 0, bytesRead);
                            }
                        }
                        return file.getAbsolutePath();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(String savedPath) {
                if (savedPath != null) {
                    callback.onSuccess(savedPath);
                } else {
                    callback.onFailure();
                }
            }
        }.execute();
    }
}
