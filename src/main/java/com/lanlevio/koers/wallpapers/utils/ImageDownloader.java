/*
 * Downloads one URL into a target file on the calling thread, with a 1500 ms connect timeout, and
 * copies the body in 1024-byte chunks only on a 200 OK response. Errors are printed and swallowed,
 * so the caller gets no signal that the download failed.
 */
package com.lanlevio.koers.wallpapers.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ImageDownloader implements Runnable {

    final FavoritesManager manager;
    final String url;
    final File target;

    ImageDownloader(FavoritesManager manager, String url, File target)
    {
        this.manager = manager;
        this.url = url;
        this.target = target;
    }

    @Override
    public void run() {
        try {
            URL urlImg = new URL(this.url);
            // The target is opened, which creates or truncates it, before connecting; after a
            // non-200 response it is left empty.
            FileOutputStream fileOutputStream = new FileOutputStream(this.target);
            HttpURLConnection uCon = (HttpURLConnection)urlImg.openConnection();
            uCon.setConnectTimeout(1500);
            uCon.connect();
            if(uCon.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = uCon.getInputStream();
                byte[] buffer = new byte[1024];

                int size;
                while((size = is.read(buffer)) >= 0) {
                    fileOutputStream.write(buffer, 0, size);
                }

                fileOutputStream.flush();
                fileOutputStream.close();
                is.close();
            }
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
        }
    }
}
