package speedtest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Measures the download rate in Mbps by fetching the given URLs one after another with GET and
 * counting the bytes received. It stops after the last URL or after MAX_MILLIS, whichever comes
 * first; with no URLs it finishes at once with 0.
 * <p>
 * DataSpeedActivity polls getDownloadResult() on every pass while the test runs and shows
 * getDownloadProgress() once isFinished() is true, so: getDownloadResult() is the rate of the
 * latest sample (about SAMPLE_MILLIS of reading) while running and the overall rate once
 * finished; getDownloadProgress() is the rate over all bytes received so far.
 */
public class DownloadTester extends Thread {

    private static final long MAX_MILLIS = 8000;
    private static final long SAMPLE_MILLIS = 100;
    private static final int TIMEOUT_MILLIS = 5000;

    private final List<String> urls;
    private volatile double downloadResult;
    private volatile double downloadProgress;
    private volatile boolean finished;

    public DownloadTester(ArrayList<String> urls) {
        // The URLs as they are when the test starts.
        this.urls = new ArrayList<>(urls);
    }

    @Override
    public void run() {
        byte[] buffer = new byte[8192];
        long start = System.nanoTime();
        long sampleStart = start;
        long total = 0;
        long sampleBytes = 0;
        try {
            for (String url : urls) {
                if (elapsedMillis(start) >= MAX_MILLIS || isInterrupted()) {
                    break;
                }
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MILLIS);
                    connection.setReadTimeout(TIMEOUT_MILLIS);
                    connection.setUseCaches(false);
                    try (InputStream in = connection.getInputStream()) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            total += read;
                            sampleBytes += read;
                            long now = System.nanoTime();
                            if (now - sampleStart >= SAMPLE_MILLIS * 1000000L) {
                                downloadProgress = mbps(total, now - start);
                                downloadResult = mbps(sampleBytes, now - sampleStart);
                                sampleStart = now;
                                sampleBytes = 0;
                            }
                            if (elapsedMillis(start) >= MAX_MILLIS) {
                                break;
                            }
                        }
                    }
                } catch (IOException e) {
                    // A URL that fails adds nothing; the next one is tried.
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        } finally {
            if (total > 0) {
                downloadProgress = mbps(total, System.nanoTime() - start);
            }
            downloadResult = downloadProgress;
            finished = true;
        }
    }

    static long elapsedMillis(long start) {
        return (System.nanoTime() - start) / 1000000L;
    }

    /**
     * Megabits per second for the given bytes over the given nanoseconds.
     */
    static double mbps(long bytes, long nanos) {
        return bytes * 8.0 / 1e6 / (Math.max(nanos, 1L) / 1e9);
    }

    public double getDownloadResult() {
        return downloadResult;
    }

    public double getDownloadProgress() {
        return downloadProgress;
    }

    public boolean isFinished() {
        return finished;
    }
}
