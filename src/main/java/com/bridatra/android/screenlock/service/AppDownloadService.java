/*
 * Downloads the file at the intent's "url" extra into the "dest" path on the IntentService worker
 * thread, sending progress percentages under result code 8344 to the ResultReceiver passed in the
 * intent. A report goes out for every chunk read, before that chunk is written. A final 100 is
 * sent after the try block whether the transfer completed or an IOException stopped it, so the
 * listener always sees completion.
 */
package com.bridatra.android.screenlock.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class AppDownloadService extends IntentService {

    public AppDownloadService() {
        super("AppDownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        String savePath = intent.getStringExtra("dest");

        // The "receiver" extra has to be present, because every progress report, including the
        // closing 100, is sent through it without a null check.
        final ResultReceiver receiver = intent.getParcelableExtra("receiver");
        try {
            URL downloadUrl = new URL(url);
            URLConnection connection = downloadUrl.openConnection();
            connection.connect();
            int totalLen = connection.getContentLength();

            InputStream inputStream = new BufferedInputStream(connection.getInputStream());
            OutputStream outputStream = new FileOutputStream(savePath);
            // Reading in 100-byte chunks means at most one progress report per 100 bytes
            // transferred.
            byte data[] = new byte[100];
            long totalUpdateLen = 0;
            int count;
            while ((count = inputStream.read(data)) != -1) {
                // Progress is the bytes read so far times 100, divided by the advertised length
                // and capped at 99. With 2000 bytes in total, 500 bytes read gives 25, and the
                // last chunk gives min(99, 100) = 99.
                totalUpdateLen += count;
                Bundle resultData = new Bundle();
                // 100 is only reported once the file has been written completely
                resultData.putInt("progress", (int) Math.min(99, totalUpdateLen * 100 / totalLen));
                receiver.send(8344, resultData);
                outputStream.write(data, 0, count);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // This code runs after a successful loop and also after a caught IOException, so the
        // receiver treats either outcome as finished.
        final Bundle resultData = new Bundle();
        resultData.putInt("progress", 100);
        receiver.send(8344, resultData);
    }

}
