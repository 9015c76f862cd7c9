// Stand-in for the simulator PC's server (the flight simulator is not rebuilt): listens on port 9696 and serves
// one app at a time over the two connections ServiceSocket opens, requests first, then commands.
package pcserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class PcServer implements AutoCloseable {
    public final Aircraft aircraft = new Aircraft();
    /** While false the aircraft only moves when step() is called (the tests); otherwise before each answer. */
    public volatile boolean live = true;
    /** Commands received so far. */
    public volatile int commands;
    public boolean verbose;
    private final ServerSocket server;
    private volatile Socket requests, events;
    private Thread thread;

    public PcServer(int port) throws IOException {
        this(null, port);
    }

    /** Listens on one address of this machine only (null: all of them). */
    public PcServer(String host, int port) throws IOException {
        server = new ServerSocket(port, 50, host == null ? null : InetAddress.getByName(host));
    }

    public int port() {
        return server.getLocalPort();
    }

    public void start() {
        thread = new Thread(this::serve, "pcserver");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void close() throws IOException {
        server.close();
        if (requests != null) requests.close();
        if (events != null) events.close();
    }

    private void serve() {
        while (!server.isClosed()) {
            // ServiceSocket connects the request socket, then the event socket
            try (Socket r = server.accept(); Socket e = server.accept()) {
                requests = r;
                events = e;
                log("app connected from " + r.getInetAddress().getHostAddress());
                Thread commandReader = new Thread(() -> readCommands(e), "pcserver-commands");
                commandReader.setDaemon(true);
                commandReader.start();
                answerRequests(r);
            } catch (IOException ended) {
                // the app disconnected, or the server was closed
            }
            log("app disconnected");
        }
    }

    /** Each writeUTF request gets one answer line ending in '\n' (the app reads it with readLine). */
    private void answerRequests(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        OutputStream out = new BufferedOutputStream(socket.getOutputStream());
        long last = System.nanoTime();
        while (true) {
            String request = in.readUTF();
            long now = System.nanoTime();
            if (live) aircraft.step(Math.min(1, (now - last) / 1e9));
            last = now;
            out.write((Replies.answer(aircraft, request) + "\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
    }

    /** Commands get no answer. */
    private void readCommands(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            while (true) {
                String command = in.readUTF();
                aircraft.apply(command);
                commands++;
                log("command " + command.split("\r?\n")[0]);
            }
        } catch (IOException ended) {
            // the app disconnected
        }
    }

    private void log(String message) {
        if (verbose) System.out.println(message);
    }

    /** Optional argument: the port (9696). */
    public static void main(String[] args) throws Exception {
        PcServer pcServer = new PcServer(args.length > 0 ? Integer.parseInt(args[0]) : 9696);
        pcServer.verbose = true;
        pcServer.start();
        System.out.println("PC server stand-in listening on port " + pcServer.port());
        pcServer.thread.join();
    }
}
