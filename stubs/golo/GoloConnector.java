// Stand-in for the golo OBD connector (a device). It listens on this machine's TCP ports 4567
// (WiFi settings), 2256 (live car values) and 1234 (diagnosis and firmware), each shifted by the
// offset given (the app follows the setting "golo.connector.portOffset"), and answers the
// frames of com.renvenix.golo.message from its own state: 55 AA, address, two-byte length
// (packet number, command word and data), packet number, command word, data, XOR check.
// Replies carry the command word with 0x40 added to its first byte.
package golo;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class GoloConnector {
    public static final int SETTINGS_PORT = 4567;
    public static final int MONITOR_PORT = 2256;
    public static final int DIAG_PORT = 1234;
    private static final Charset GB = Charset.forName("GB2312");

    /** One stored fault: system, its type, fault id, status id and the code text. */
    public static class Fault {
        public final int sysId, faultId, stateId, sysType;
        public final String code;

        public Fault(int sysId, int sysType, int faultId, int stateId, String code) {
            this.sysId = sysId;
            this.sysType = sysType;
            this.faultId = faultId;
            this.stateId = stateId;
            this.code = code;
        }
    }

    public volatile String serialNo;
    public volatile String ssid = "golo_wifi";
    public volatile String password = "12345678";
    public volatile int sleepTime = 5;
    public volatile String bootVersion = "BOOT V1.00";
    public volatile String dpuVersion = "V1.00";
    /** 00 boot, 02 diagnosis. */
    public volatile int runMode = 2;
    public volatile int diagMode = 0;
    public final List<Fault> faults = new ArrayList<Fault>();
    /** Data stream id (OBD system) to value text. */
    public final Map<Integer, String> streams = new LinkedHashMap<Integer, String>();
    /** Live value id to raw value (see CarMonitoringTask's ids and units). */
    public final Map<Integer, Long> live = new LinkedHashMap<Integer, Long>();
    public volatile byte[] firmware;
    /** Every command word received, as four hex digits, in order. */
    public final List<String> received = new ArrayList<String>();

    private final List<ServerSocket> servers = new ArrayList<ServerSocket>();
    private final List<Socket> clients = new ArrayList<Socket>();
    private ByteArrayOutputStream upload;
    private byte[] random;

    private final int portOffset;

    public GoloConnector(String serialNo) {
        this(serialNo, 0);
    }

    public GoloConnector(String serialNo, int portOffset) {
        this.serialNo = serialNo;
        this.portOffset = portOffset;
        // Fixed sample faults, data stream values and live values; a real connector reads these
        // from the car, while callers here may edit the public collections directly.
        faults.add(new Fault(0xFFFFFFFF, 0, 0x00000420, 3, "P0420"));
        faults.add(new Fault(0xFFFFFFFF, 0, 0x00000300, 7, "P0300"));
        streams.put(0x0000000C, "850");
        streams.put(0x0000000D, "0");
        streams.put(0x00000005, "90");
        live.put(768, 85000L);
        live.put(779, 3600L);
        live.put(773, 9000L);
        live.put(2800, 125L);
        live.put(1306, 1250000L);
        live.put(771, 2500L);
    }

    public GoloConnector start() throws IOException {
        for (int port : new int[] {SETTINGS_PORT, MONITOR_PORT, DIAG_PORT}) {
            final ServerSocket server = new ServerSocket();
            server.setReuseAddress(true);
            for (int tries = 0; !server.isBound(); tries++) {
                try {
                    server.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), port + portOffset));
                } catch (IOException e) {
                    if (tries == 20) {
                        stop();
                        throw new IOException("port " + port + ": " + e.getMessage(), e);
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
            servers.add(server);
            Thread t = new Thread("golo-connector-" + port) {
                public void run() {
                    while (!server.isClosed()) {
                        try {
                            final Socket s = server.accept();
                            synchronized (clients) {
                                clients.add(s);
                            }
                            new Thread("golo-client-" + port) {
                                public void run() {
                                    serve(s, port);
                                }
                            }.start();
                        } catch (IOException e) {
                            return;
                        }
                    }
                }
            };
            t.setDaemon(true);
            t.start();
        }
        return this;
    }

    public void stop() {
        for (ServerSocket s : servers) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        synchronized (clients) {
            for (Socket s : clients) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
            clients.clear();
        }
    }

    private void serve(final Socket s, int port) {
        try {
            serve(s.getInputStream(), s.getOutputStream(), port, s);
        } catch (IOException e) {
            // the app closed the connection
        }
    }

    /**
     * The diagnosis link over Bluetooth: the streams of the app's RFCOMM socket, as the host hands
     * them over (what the app writes, what the app reads).
     */
    public void serveBluetooth(final InputStream fromApp, final OutputStream toApp) {
        Thread t = new Thread("golo-bluetooth") {
            public void run() {
                try {
                    serve(fromApp, toApp, DIAG_PORT, null);
                } catch (IOException e) {
                    // the app closed the socket
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    private void serve(InputStream raw, OutputStream out, int port, Socket s) throws IOException {
        DataInputStream in = new DataInputStream(raw);
        while (true) {
            if ((in.readByte() & 0xFF) != 0x55 || (in.readByte() & 0xFF) != 0xAA) {
                continue;
            }
            // The two address bytes are read and ignored, and replies always carry F8 F0 from
            // frame; the XOR check byte at the end of rest is read but not verified.
            in.readShort();
            int len = in.readUnsignedShort();
            byte[] rest = new byte[len + 1];
            in.readFully(rest);
            byte counter = rest[0];
            int cmd = ((rest[1] & 0xFF) << 8) | (rest[2] & 0xFF);
            byte[] data = new byte[len - 3];
            System.arraycopy(rest, 3, data, 0, data.length);
            synchronized (received) {
                received.add(String.format("%04X", cmd));
            }
            byte[] reply = port == DIAG_PORT ? diag(cmd, data) : settings(cmd, data);
            if (port != DIAG_PORT && reply == null) {
                send(out, counter, 0x6F2B, new byte[] {1});
                continue;
            }
            send(out, counter, cmd + 0x4000, reply);
            if (port == MONITOR_PORT && cmd == 0x2F04) {
                pushLive(s, out);
            }
        }
    }

    private static synchronized void send(OutputStream out, int counter, int cmd, byte[] data) throws IOException {
        out.write(frame(counter, cmd, data));
        out.flush();
        try {
            Thread.sleep(30);
        } catch (InterruptedException ignored) {
        }
    }

    /** A message in the connector's frame: header, length, counter, command, data, then the XOR check byte. */
    static byte[] frame(int counter, int cmd, byte[] data) {
        int len = data.length + 3;
        byte[] f = new byte[len + 7];
        f[0] = 0x55;
        f[1] = (byte) 0xAA;
        f[2] = (byte) 0xF8;
        f[3] = (byte) 0xF0;
        f[4] = (byte) (len >> 8);
        f[5] = (byte) len;
        f[6] = (byte) counter;
        f[7] = (byte) (cmd >> 8);
        f[8] = (byte) cmd;
        System.arraycopy(data, 0, f, 9, data.length);
        byte bcc = f[2];
        for (int i = 3; i < f.length - 1; i++) {
            bcc ^= f[i];
        }
        f[f.length - 1] = bcc;
        return f;
    }

    /** Live car values (command 6F 02) once a second while the monitor connection lasts. */
    private void pushLive(final Socket s, final OutputStream out) {
        new Thread("golo-live") {
            public void run() {
                int n = 0;
                while (!s.isClosed()) {
                    try {
                        ByteArrayOutputStream b = new ByteArrayOutputStream();
                        b.write(live.size() >> 8);
                        b.write(live.size());
                        for (Map.Entry<Integer, Long> e : live.entrySet()) {
                            b.write(e.getKey() >> 8);
                            b.write(e.getKey());
                            long v = e.getValue();
                            b.write(new byte[] {(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
                        }
                        send(out, n++, 0x6F02, b.toByteArray());
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        }.start();
    }

    private static List<String> strings(byte[] data) {
        List<String> out = new ArrayList<String>();
        int i = 0;
        while (i + 2 <= data.length) {
            int n = ((data[i] & 0xFF) << 8) | (data[i + 1] & 0xFF);
            i += 2;
            if (n == 0 || i + n > data.length) {
                break;
            }
            out.add(new String(data, i, n - 1));
            i += n;
        }
        return out;
    }

    private static byte[] text(int status, String value) {
        byte[] v = (value + "\0").getBytes();
        byte[] r = new byte[v.length + 3];
        r[0] = (byte) status;
        r[1] = (byte) (v.length >> 8);
        r[2] = (byte) v.length;
        System.arraycopy(v, 0, r, 3, v.length);
        return r;
    }

    /** WiFi settings commands 2F xx: status 0 done; null for a wrong serial number (answered 6F 2B). */
    synchronized byte[] settings(int cmd, byte[] data) {
        List<String> args = strings(data);
        if (args.isEmpty() || !args.get(0).equals(serialNo)) {
            return null;
        }
        // Only the low byte picks the action, so the first byte of the command word is not
        // checked; unlisted commands get status 0 and change nothing.
        switch (cmd & 0xFF) {
            case 0x03:
                password = args.get(1);
                return new byte[] {0};
            case 0x04:
                return text(0, password);
            case 0x05: {
                int at = 2 + serialNo.length() + 1;
                // The sleep time follows the serial string and its NUL, low byte first: with
                // serial "9661", at is 2 + 4 + 1 = 7, and bytes 0x1E 0x00 give 30.
                sleepTime = (data[at] & 0xFF) | ((data[at + 1] & 0xFF) << 8);
                return new byte[] {0};
            }
            case 0x06:
                return new byte[] {0, (byte) sleepTime};
            case 0x08:
                return text(0, ssid);
            case 0x09:
                ssid = args.get(1);
                return new byte[] {0};
            case 0x0A:
                ssid = args.get(1);
                password = args.get(2);
                return new byte[] {0};
            default:
                return new byte[] {0};
        }
    }

    /** Diagnosis (21 xx), firmware (24 xx), login (25 xx) and car pass-through (27 01) commands. */
    synchronized byte[] diag(int cmd, byte[] data) {
        switch (cmd) {
            case 0x2109:
                diagMode = data.length > 0 ? data[0] : 0;
                return new byte[] {(byte) diagMode};
            case 0x2111:
                return new byte[] {0};
            case 0x2114:
                return new byte[] {(byte) runMode};
            case 0x2105: {
                byte[] boot = bootVersion.getBytes();
                byte[] dpu = dpuVersion.getBytes();
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                b.write(boot.length >> 8);
                b.write(boot.length);
                b.write(boot, 0, boot.length);
                b.write(dpu.length >> 8);
                b.write(dpu.length);
                b.write(dpu, 0, dpu.length);
                return b.toByteArray();
            }
            case 0x2407:
                runMode = 0;
                return new byte[] {0};
            case 0x2502:
                // The login challenge is passed when each returned byte is the bitwise complement
                // of the one sent, e.g. 0x3C answered by 0xC3; any other reply, or one before 25
                // 02, gets status 1.
                random = new byte[4];
                new Random().nextBytes(random);
                return random.clone();
            case 0x2503: {
                boolean ok = random != null && data.length == random.length;
                for (int i = 0; ok && i < data.length; i++) {
                    ok = data[i] == (byte) ~random[i];
                }
                return new byte[] {(byte) (ok ? 0 : 1)};
            }
            case 0x2402:
                if (runMode != 0) {
                    return new byte[] {1};
                }
                upload = new ByteArrayOutputStream();
                return new byte[] {0};
            case 0x2403: {
                int offset = ((data[0] & 0xFF) << 24) | ((data[1] & 0xFF) << 16) | ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
                int n = ((data[4] & 0xFF) << 8) | (data[5] & 0xFF);
                // Chunks must arrive in order, because the offset has to equal the bytes already
                // stored: after a first chunk of 512 bytes at offset 0, the next one must start at
                // 512.
                if (upload == null || offset != upload.size()) {
                    return new byte[] {1};
                }
                upload.write(data, 6, n);
                return new byte[] {0};
            }
            case 0x2404: {
                String md5 = new String(data).replace("\0", "");
                byte[] bin = upload == null ? new byte[0] : upload.toByteArray();
                if (!md5.equalsIgnoreCase(md5(bin))) {
                    return new byte[] {1};
                }
                // The image is only kept in memory; a first line "DPU V2.10" sets dpuVersion to
                // "V2.10", and run mode goes back to diagnosis either way.
                firmware = bin;
                String first = new String(bin).split("\n")[0].trim();
                if (first.startsWith("DPU V")) {
                    dpuVersion = first.substring(4);
                }
                runMode = 2;
                return new byte[] {0};
            }
            case 0x2701:
                return car(data.length > 0 ? data[0] : 0);
            default:
                return new byte[] {0};
        }
    }

    private byte[] car(int service) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if (service == 0x22) {
            b.write(0);
            b.write(1);
            writeInt(b, 0xFFFFFFFF);
            b.write(streams.size() >> 8);
            b.write(streams.size());
            for (Map.Entry<Integer, String> e : streams.entrySet()) {
                writeInt(b, e.getKey());
                byte[] v = e.getValue().getBytes(GB);
                b.write(v.length >> 8);
                b.write(v.length);
                b.write(v, 0, v.length);
            }
            return b.toByteArray();
        }
        // Clearing (27 01 14) answers with the same listing plus a zero after each system type and
        // a one after each fault, then empties the fault list, so a later read reports zero
        // systems.
        boolean clear = service == 0x14;
        Map<Integer, List<Fault>> bySys = new LinkedHashMap<Integer, List<Fault>>();
        for (Fault f : faults) {
            if (!bySys.containsKey(f.sysId)) {
                bySys.put(f.sysId, new ArrayList<Fault>());
            }
            bySys.get(f.sysId).add(f);
        }
        b.write(bySys.size() >> 8);
        b.write(bySys.size());
        for (Map.Entry<Integer, List<Fault>> e : bySys.entrySet()) {
            writeInt(b, e.getKey());
            b.write(e.getValue().get(0).sysType);
            if (clear) {
                b.write(0);
            }
            b.write(e.getValue().size() >> 8);
            b.write(e.getValue().size());
            for (Fault f : e.getValue()) {
                writeInt(b, f.faultId);
                writeInt(b, f.stateId);
                if (clear) {
                    b.write(1);
                }
                byte[] code = f.code.getBytes(GB);
                b.write(code.length >> 8);
                b.write(code.length);
                b.write(code, 0, code.length);
            }
        }
        if (clear) {
            faults.clear();
        }
        return b.toByteArray();
    }

    private static void writeInt(ByteArrayOutputStream b, int v) {
        b.write(v >> 24);
        b.write(v >> 16);
        b.write(v >> 8);
        b.write(v);
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", x & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
