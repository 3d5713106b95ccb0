// Stand-in for the liveness engine's streaming server: a WebSocket endpoint (ws://127.0.0.1:port/stream/{token})
// speaking the engine's wire format, one protobuf Struct per binary message with "type" and "seq". It acks each
// message by its seq (the session request with the session it opens, of an assurance the client offered), reports progress as video frames arrive and
// sends the verdict after the frame marked last. It records what it received for the tests.
package server;

import com.google.protobuf.Struct;
import com.google.protobuf.Value;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StreamingServer {
    /** A message the server received: the path's token and the Struct's fields. */
    public static final class Received {
        public final String token;
        public final Map<String, Value> fields;

        Received(String token, Map<String, Value> fields) {
            this.token = token;
            this.fields = fields;
        }

        public String type() { return fields.get("type").getStringValue(); }
        public double number(String key) { return fields.get(key).getNumberValue(); }
    }

    public final List<Received> received = new CopyOnWriteArrayList<>();
    private final ServerSocket socket;

    public StreamingServer() throws IOException {
        socket = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    new Thread(() -> serve(s), "stream-conn").start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "stream-accept");
        t.setDaemon(true);
        t.start();
    }

    public String url() { return "ws://127.0.0.1:" + socket.getLocalPort() + "/stream"; }

    public void stop() throws IOException { socket.close(); }

    private void serve(Socket s) {
        try (Socket conn = s) {
            DataInputStream in = new DataInputStream(conn.getInputStream());
            OutputStream out = conn.getOutputStream();
            BufferedReader head = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1));
            String token = head.readLine().split(" ")[1].replaceFirst("^/stream/", "");
            String key = null;
            for (String line = head.readLine(); line != null && !line.isEmpty(); line = head.readLine()) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            int frames = 0;
            while (true) {
                int b0 = in.read();
                if (b0 < 0) return;
                int b1 = in.readUnsignedByte();
                long len = b1 & 0x7f;
                if (len == 126) len = in.readUnsignedShort(); else if (len == 127) len = in.readLong();
                byte[] mask = new byte[4];
                if ((b1 & 0x80) != 0) in.readFully(mask);
                byte[] data = new byte[(int) len];
                in.readFully(data);
                for (int i = 0; i < data.length; i++) data[i] ^= mask[i % 4];
                int opcode = b0 & 0x0f;
                if (opcode == 8) { send(out, 8, data); return; }
                if (opcode == 9) { send(out, 10, data); continue; }
                if (opcode != 2) continue;
                Received r = new Received(token, Struct.parseFrom(data).getFieldsMap());
                received.add(r);
                Struct.Builder ack = Struct.newBuilder().putFields("type", str("ack")).putFields("seq", num(r.number("seq")));
                if (r.type().equals("session")) {
                    // The session's assurance is one the client offered: liveness where offered.
                    List<Value> offered = r.fields.get("assurance").getListValue().getValuesList();
                    String assurance = offered.contains(str("LIVENESS")) ? "LIVENESS" : offered.get(0).getStringValue();
                    ack.putFields("data", Value.newBuilder().setStructValue(Struct.newBuilder()
                            .putFields("session_id", str("session-" + token))
                            .putFields("assurance_type", str(assurance))).build());
                }
                send(out, 2, ack.build().toByteArray());
                if (r.type().equals("video")) {
                    frames++;
                    boolean last = r.fields.get("last").getBoolValue();
                    send(out, 2, Struct.newBuilder().putFields("type", str("progress"))
                            .putFields("progress", num(last ? 100 : Math.min(90, frames * 10))).build().toByteArray());
                    if (last) {
                        send(out, 2, Struct.newBuilder().putFields("type", str("result")).putFields("index", num(frames))
                                .putFields("passed", Value.newBuilder().setBoolValue(true).build())
                                .putFields("reason", str("genuine")).build().toByteArray());
                    }
                }
            }
        } catch (Exception e) {
            // the client went away
        }
    }

    private static Value str(String s) { return Value.newBuilder().setStringValue(s).build(); }

    private static Value num(double d) { return Value.newBuilder().setNumberValue(d).build(); }

    private static synchronized void send(OutputStream out, int opcode, byte[] data) throws IOException {
        out.write(0x80 | opcode);
        if (data.length < 126) {
            out.write(data.length);
        } else {
            out.write(126);
            out.write(data.length >> 8);
            out.write(data.length & 0xff);
        }
        out.write(data);
        out.flush();
    }
}
