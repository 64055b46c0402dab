package speedtest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Measures the upload rate in Mbps by POSTing UPLOAD_BYTES random bytes to each of the given URLs
 * one after another and counting the bytes sent; each POST ends with the server's answer. It stops
 * after the last URL or after MAX_MILLIS, whichever comes first; with no URLs it finishes at once
 * with 0.
 * <p>
 * DataSpeedActivity polls getUploadResult() on every pass while the test runs and ends the test as
 * soon as isFinished() is true, so: getUploadResult() is the rate of the latest sample (about
 * SAMPLE_MILLIS of writing) while running and the overall rate once finished;
 * getUploadProgress() is the rate over all bytes sent so far.
 */
public class UploadTester extends Thread {

    private static final long MAX_MILLIS = 8000;
    private static final long SAMPLE_MILLIS = 100;
    private static final int TIMEOUT_MILLIS = 5000;
    private static final int UPLOAD_BYTES = 1024 * 1024;

    private final List<String> urls;
    private volatile double uploadResult;
    private volatile double uploadProgress;
    private volatile boolean finished;

    public UploadTester(List<String> urls) {
        // The URLs as they are when the test starts.
        this.urls = new ArrayList<>(urls);
    }

    @Override
    public void run() {
        byte[] chunk = new byte[8192];
        new Random().nextBytes(chunk);
        byte[] answer = new byte[256];
        long start = System.nanoTime();
        long sampleStart = start;
        long total = 0;
        long sampleBytes = 0;
        try {
            for (String url : urls) {
                if (DownloadTester.elapsedMillis(start) >= MAX_MILLIS || isInterrupted()) {
                    break;
                }
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MILLIS);
                    connection.setReadTimeout(TIMEOUT_MILLIS);
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/octet-stream");
                    connection.setFixedLengthStreamingMode(UPLOAD_BYTES);
                    try (OutputStream out = connection.getOutputStream()) {
                        int sent = 0;
                        while (sent < UPLOAD_BYTES) {
                            int length = Math.min(chunk.length, UPLOAD_BYTES - sent);
                            out.write(chunk, 0, length);
                            sent += length;
                            total += length;
                            sampleBytes += length;
                            long now = System.nanoTime();
                            if (now - sampleStart >= SAMPLE_MILLIS * 1000000L) {
                                uploadProgress = DownloadTester.mbps(total, now - start);
                                uploadResult = DownloadTester.mbps(sampleBytes, now - sampleStart);
                                sampleStart = now;
                                sampleBytes = 0;
                            }
                            if (DownloadTester.elapsedMillis(start) >= MAX_MILLIS) {
                                // Out of time: the unfinished POST is dropped below.
                                throw new IOException("upload time is up");
                            }
                        }
                    }
                    // The server answers once it has read the whole body.
                    connection.getResponseCode();
                    try (InputStream in = connection.getInputStream()) {
                        while (in.read(answer) != -1) {
                            // The answer (the length read) is not needed.
                        }
                    }
                } catch (IOException e) {
                    // A URL that fails adds only the bytes already sent; the next one is tried.
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        } finally {
            if (total > 0) {
                uploadProgress = DownloadTester.mbps(total, System.nanoTime() - start);
            }
            uploadResult = uploadProgress;
            finished = true;
        }
    }

    public double getUploadResult() {
        return uploadResult;
    }

    public double getUploadProgress() {
        return uploadProgress;
    }

    public boolean isFinished() {
        return finished;
    }
}
