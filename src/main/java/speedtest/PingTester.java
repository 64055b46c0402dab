package speedtest;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Measures the round-trip time to the speed-test host: each sample is the time, in ms, that a TCP
 * connection to its port 80 takes to open (the SYN / SYN-ACK exchange). The name is resolved once,
 * before the first sample, so the lookup is not counted.
 * <p>
 * DataSpeedActivity polls getPingResult() on every pass while the test runs and shows
 * getPingProgress() once isFinished() is true, so: getPingResult() is the latest sample while
 * running and the average once finished; getPingProgress() is the average of the samples so far.
 * Both stay 0 when no sample succeeded.
 */
public class PingTester extends Thread {

    private static final String HOST = "speedtest.example.com";
    private static final int PORT = 80;
    private static final int SAMPLES = 10;
    private static final int TIMEOUT_MILLIS = 2000;
    private static final long PAUSE_MILLIS = 200;

    private volatile double pingResult;
    private volatile double pingProgress;
    private volatile boolean finished;

    @Override
    public void run() {
        try {
            InetAddress address = InetAddress.getByName(HOST);
            double total = 0;
            int count = 0;
            for (int i = 0; i < SAMPLES; i++) {
                long begin = System.nanoTime();
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(address, PORT), TIMEOUT_MILLIS);
                    double rtt = (System.nanoTime() - begin) / 1e6;
                    total += rtt;
                    count++;
                    pingProgress = total / count;
                    pingResult = rtt;
                } catch (IOException e) {
                    // A sample that fails to connect is left out of the average.
                }
                Thread.sleep(PAUSE_MILLIS);
            }
        } catch (IOException | InterruptedException e) {
            // Unknown host or interrupted: finish with what was measured.
        } finally {
            pingResult = pingProgress;
            finished = true;
        }
    }

    public double getPingResult() {
        return pingResult;
    }

    public double getPingProgress() {
        return pingProgress;
    }

    public boolean isFinished() {
        return finished;
    }
}
