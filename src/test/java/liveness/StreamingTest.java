package liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import com.jallelor.sdk.assurance.AssuranceType;
import com.jallelor.sdk.cameray.CameraController;
import com.jallelor.sdk.capture.CaptureConfig;
import com.jallelor.sdk.core.AssuranceInfo;
import com.jallelor.sdk.core.CaptureResult;
import com.jallelor.sdk.core.DeviceInfo;
import com.jallelor.sdk.core.FrameMetadata;
import com.jallelor.sdk.core.exception.JalleLorException;
import com.jallelor.sdk.errors.SocketClient;
import com.jallelor.sdk.frame.FrameType;
import com.jallelor.sdk.model.FaceSource;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.StreamingServer;

/** The engine's socket client streams a session and its video to the streaming server and reports its verdict. */
@RunWith(RobolectricTestRunner.class)
public class StreamingTest {
    private StreamingServer server;
    private final List<String> events = new CopyOnWriteArrayList<>();
    private volatile CaptureResult result;
    private volatile FaceSource session;

    @Before
    public void setUp() throws Exception {
        server = new StreamingServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Thread.sleep(100);
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aStreamedSessionEndsWithTheServersVerdict() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SocketClient client = new SocketClient(context, server.url(), "tok-7", new CaptureConfig.Config(Collections.emptyList(), 10),
                size -> { }, new SocketClient.Callbacks() {
            public void onConnecting() { events.add("connecting"); }
            public void onConnected() { events.add("connected"); }
            public void onCompleted() { events.add("completed"); }
            public void onResult(CaptureResult r) { result = r; }
            public void onError(JalleLorException e) { events.add("error " + e.getMessage()); }
            public void onDisconnected() { events.add("disconnected"); }
            public void onProgress(double value) { events.add("progress"); }
            public void onAborted() { events.add("aborted"); }
            public void onFaceSource(FaceSource source) { session = source; }
        });
        client.connect();
        await(() -> events.contains("connected"));

        client.startClient(new AssuranceInfo() {
            public CaptureConfig getConfig() { return new CaptureConfig(new CaptureConfig.Config(Collections.emptyList(), 10)); }
            public int[] getFeatureFlags() { return new int[] {1, 10, 4, 9, 11}; }
            public String getToken() { return "tok-7"; }
            public AssuranceType[] getAssuranceTypes() { return new AssuranceType[] {AssuranceType.LIVENESS}; }
            public String getEncodedPublicKey() { return null; }
            public String getEncodedSignature() { return null; }
            public int getKeyVersion() { return 1; }
            public String[] getSources() { return new String[0]; }
            public DeviceInfo getDeviceInfo() { return DeviceInfo.of(context); }
        });
        await(() -> session != null);
        assertEquals("session-tok-7", session.getSessionId());

        client.sendFrame(CameraController.FRONT, 2);
        client.updateState(2);
        client.uploadFrame(new byte[] {1, 2, 3}, 0L, null, null, null, FrameType.KEY_FRAME, FrameMetadata.JPEG, false);
        client.uploadFrame(new byte[] {4, 5, 6}, 33L, null, null, null, FrameType.KEY_FRAME, FrameMetadata.JPEG, true);
        await(() -> result != null && events.contains("completed"));

        assertTrue(result.isSuccessful());
        assertEquals("tok-7", result.getToken());
        assertTrue(events.toString(), events.stream().noneMatch(e -> e.startsWith("error")));
        List<StreamingServer.Received> got = server.received;
        assertEquals("session", got.get(0).type());
        assertEquals("tok-7", got.get(0).token);
        assertEquals("video", got.get(1).type());
        assertEquals(1.0, got.get(1).number("frame"), 0);
        assertEquals("video", got.get(2).type());
        assertEquals(2.0, got.get(2).number("frame"), 0);
        assertTrue(got.get(2).fields.get("last").getBoolValue());
        // the verdict's index is acknowledged back to the server
        await(() -> server.received.size() == 4);
        assertEquals("ack", server.received.get(3).type());
        assertEquals(2.0, server.received.get(3).number("index"), 0);
    }
}
