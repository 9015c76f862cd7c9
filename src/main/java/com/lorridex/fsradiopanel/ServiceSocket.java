/*
 * Runs all socket traffic for the panel screens on one background looper thread. Other components
 * post to the static handler, and each message code connects, disconnects or sends a string with
 * writeUTF. Request writes go to the command socket and then block on reader.readLine for one
 * reply line, which is forwarded to a fixed screen's static handler. Event writes go to the second
 * socket and wait for nothing. One thread handles every message in posting order, so a slow reply
 * delays all later requests; the sockets are opened on that thread and closed there or by
 * onDestroy.
 */
package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class ServiceSocket extends Service {
    /**
     * Public and static so screens can post without binding. It is replaced each time run() starts
     * and is not cleared by onDestroy.
     */
    public static  Handler handler;
    /**
     * socket carries request and reply; eventSocket carries one-way event strings. Both open to
     * the same host and port, and connect replaces them together.
     */
    private Socket socket, eventSocket;
    /**
     * writer and reader wrap socket's streams. eventWriter wraps eventSocket's output, and nothing
     * reads from eventSocket.
     */
    private DataOutputStream writer, eventWriter;
    private DataInputStream reader;
    /**
     * volatile because run() writes it on the looper thread while onDestroy reads it on the main
     * thread.
     */
    private volatile Looper looper;
    private LooperThread looperThread;
    private class LooperThread extends Thread {
        @SuppressLint("HandlerLeak")
        public void run() {
            // Must run first: before it, Looper.myLooper() returns null on a new thread, and
            // looper would stay null so onDestroy could not quit the loop.
            Looper.prepare();             // Prepares the loop
            looper = Looper.myLooper();
            handler = new SoundPlayer.PanelHandler() {
                public void handleMessage(Message mensaje) {   // Receives messages
                    // Code 0 carries "CONECT..." or "DESCON" and code 1 requests the version. The
                    // writeAndRelay cases also wait for a reply line, while the writeEvent cases
                    // only send. Each case reports back to a fixed screen, and 12 pairs with the
                    // event method of RadioPanelFragment.
                    switch (mensaje.what){
                        case 0:
                            handleCommand(mensaje.obj.toString());
                            break;
                        case 1:
                            requestVersion(); //SOLICITA LA VERSION DEL SERVIDOR
                            break;
                        case 2:
                            writeEventToRadioPanelFragment3(mensaje.obj.toString());
                            break;
                        case 3:
                            writeAndRelayToMapFragment(mensaje.obj.toString());
                            break;
                        case 4:
                            writeAndRelayToPanelFragment(mensaje.obj.toString());
                            break;
                        case 5:
                            writeEventToPanelFragment(mensaje.obj.toString());
                            break;
                        case 6:
                            writeAndRelayToRadioPanelFragment3(mensaje.obj.toString());
                            break;
                        case 7:
                            writeAndRelayToHsiFragment(mensaje.obj.toString());
                            break;
                        case 8:
                            writeEventToHsiFragment(mensaje.obj.toString());
                            break;
                        case 9:
                            writeAndRelayToRadioPanelFragment2(mensaje.obj.toString());
                            break;
                        case 10:
                            writeAndRelayToFlightPanelFragment(mensaje.obj.toString());
                            break;
                        case 11:
                            writeEventToFlightPanelFragment(mensaje.obj.toString());
                            break;
                        case 12:
                            writeEventToRadioPanelFragment(mensaje.obj.toString());
                            break;
                        case 13:
                            writeAndRelayToRadioPanelFragment(mensaje.obj.toString());
                            break;
                    }
                }
            };
            // Blocks here handling messages until looper.quit() from onDestroy makes loop() return
            // and the thread end.
            Looper.loop();              // Runs the message loop
        }
    }

    /**
     * Same shape as every writeAndRelay method: write only if the socket reports connected, flush
     * so the request leaves now, then block in the relay method for one reply line. A write
     * failure reports CONECT_ERR to this method's own screen.
     */
    private void writeAndRelayToPanelFragment(String mensaje){
        try{
            // isConnected stays true once a socket has connected, even after close. So a write
            // after DESCON is attempted and its failure lands in the catch instead of being
            // skipped.
            if (socket.isConnected()) {
                writer.writeUTF(mensaje);
                writer.flush();
                relayReplyToPanelFragment();
            }
        } catch(IOException e){
            // Screens receive what 0 with "CONECT_ERR" on failure, or "CONECT_OK"/"CONECT_ERR"
            // after a connect attempt. A reply line arrives as what 1, or what 2 for
            // RadioPanelFragment3.
            Message msg = new Message();
            msg.what = 0;
            msg.obj = "CONECT_ERR";
            PanelFragment.messageHandler.sendMessage(msg);
        }
    }

    private void writeAndRelayToRadioPanelFragment2(String mensaje){
        try{
            if (socket.isConnected()) {
                writer.writeUTF(mensaje);
                writer.flush();
                relayReplyToRadioPanelFragment2();
            }
        } catch(IOException e){
            Message msg = new Message();
            msg.what = 0;
            msg.obj = "CONECT_ERR";
            RadioPanelFragment2.uiHandler.sendMessage(msg);
        }
    }

    private void writeAndRelayToRadioPanelFragment3(String mensaje){
        try{
            if (socket.isConnected()) {
                writer.writeUTF(mensaje);
                writer.flush();
                relayReplyToRadioPanelFragment3();
            }
        } catch(IOException e){
            Message msg = new Message();
            msg.what = 0;
            msg.obj = "CONECT_ERR";
            RadioPanelFragment3.uiHandler.sendMessage(msg);
        }
    }

    private void requestVersion(){  //SOLICITA LA VERSION DEL SERVIDOR
        try{
            if (socket.isConnected()){
                // writeUTF sends a two-byte length and then the modified UTF-8 bytes, so "V100:"
                // goes out as 7 bytes: length 5, then the five characters.
                writer.writeUTF("V100:");
                writer.flush();
                relayVersionReply();
            }
        }catch (IOException e){
            Message msg = new Message();
            msg.what = 0;
            msg.obj = "CONECT_ERR";
            RadioPanelFragment3.uiHandler.sendMessage(msg);
        }
    }
    private void writeAndRelayToFlightPanelFragment(String mensaje){
        try {
            if (socket.isConnected()) {
                writer.writeUTF(mensaje);
                writer.flush();
                relayReplyToFlightPanelFragment();
            }
        } catch(IOException e){
            Message msg = new Message();
            msg.what = 0;
            msg.obj = "CONECT_ERR";
            FlightPanelFragment.messageHandler.sendMessage(msg);
        }
    }

    private void writeAndRelayToRadioPanelFragment(String mensaje){
        try {
            if (socket.isConnected()) {
                writer.writeUTF(mensaje);
                writer.flush();
                relayReplyToRadioPanelFragment();
            }
        } catch(IOException e){
            Message msg = new Message();
            msg.what = 0;
            msg.obj = "CONECT_ERR";
            RadioPanelFragment.handler.sendMessage(msg);
        }
    }

    private void writeAndRelayToHsiFragment(String mensaje){
        try {
            if (socket.isConnected()) {
                writer.writeUTF(mensaje);
                writer.flush();
                relayReplyToHsiFragment();
            }
        } catch(IOException e){
            Message msg = new Message();
            msg.what = 0;
            msg.obj = "CONECT_ERR";
            HsiFragment.messageHandler.sendMessage(msg);
        }
    }

    private void writeAndRelayToMapFragment(String mensaje){
        try {
            if (socket.isConnected()) {
                writer.writeUTF(mensaje);
                writer.flush();
                relayReplyToMapFragment();
            }
        } catch(IOException e){
            Message msg = new Message();
            msg.what = 0;
            msg.obj = "CONECT_ERR";
            MapFragment.messageHandler.sendMessage(msg);
        }
    }

    /**
     * Same shape as every relay method. readLine blocks until a line ends at \n, \r or \r\n, or
     * until the stream ends. A line goes out as what 1 and a read failure as CONECT_ERR. At end of
     * stream, readLine returns null and that null is sent as obj.
     */
    private void relayReplyToFlightPanelFragment()
    {
        try {
            // DataInputStream.readLine turns each byte into one char, so only single-byte text
            // arrives unchanged.
            String value = reader.readLine();
            Message msg = new Message();
            msg.what = 1;
            msg.obj = value;
            FlightPanelFragment.messageHandler.sendMessage(msg);
        }
        catch (IOException e){
            Message msg = new Message();
            msg.what = 0;
            msg.obj = "CONECT_ERR";
            FlightPanelFragment.messageHandler.sendMessage(msg);
        }
    }

    private void relayReplyToRadioPanelFragment()
    {
        try {
            String value = reader.readLine();
            Message msg = new Message();
            msg.what = 1;
            msg.obj = value;
            RadioPanelFragment.handler.sendMessage(msg);
        }
        catch (IOException e){
            Message msg = new Message();
            msg.what = 0;
            msg.obj = "CONECT_ERR";
            RadioPanelFragment.handler.sendMessage(msg);
        }
    }

    private void relayReplyToHsiFragment()
    {
        try {
            String value = reader.readLine();
            Message msg = new Message();
            msg.what = 1;
            msg.obj = value;
            HsiFragment.messageHandler.sendMessage(msg);
        }
        catch (IOException e){
            Message msg = new Message();
            msg.what = 0;
            msg.obj = "CONECT_ERR";
            HsiFragment.messageHandler.sendMessage(msg);
        }
    }

    private void relayReplyToMapFragment()
    {
        try {
            String value = reader.readLine();
            Message msg = new Message();
            msg.what = 1;
            msg.obj = value;
            MapFragment.messageHandler.sendMessage(msg);
        }
        catch (IOException e){
            Message msg = new Message();
            msg.what = 0;
            msg.obj = "CONECT_ERR";
            MapFragment.messageHandler.sendMessage(msg);
        }
    }

    private void relayReplyToPanelFragment() {
        try {
            String value = reader.readLine();
            Message msg = new Message();
            msg.what = 1;
            msg.obj = value;
            PanelFragment.messageHandler.sendMessage(msg);
        } catch (IOException e) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = "CONECT_ERR";
            PanelFragment.messageHandler.sendMessage(msg);
        }
    }

    private void relayReplyToRadioPanelFragment2() {
        try {
            String value = reader.readLine();
            Message msg = new Message();
            msg.what = 1;
            msg.obj = value;
            RadioPanelFragment2.uiHandler.sendMessage(msg);
        } catch (IOException e) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = "CONECT_ERR";
            RadioPanelFragment2.uiHandler.sendMessage(msg);
        }
    }

    private void relayReplyToRadioPanelFragment3() {
        try {
            String value = reader.readLine();
            Message msg = new Message();
            // RadioPanelFragment3 uses what 2 here, because what 1 there carries the version reply.
            msg.what = 2;
            msg.obj = value;
            RadioPanelFragment3.uiHandler.sendMessage(msg);
        } catch (IOException e) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = "CONECT_ERR";
            RadioPanelFragment3.uiHandler.sendMessage(msg);
        }
    }

    private void relayVersionReply(){
        try {
            String value = reader.readLine();
            // Unlike the other relays, end of stream here becomes CONECT_ERR instead of a message
            // reading "VERS:null".
            if (value == null) {
                throw new IOException("connection closed");
            }
            Message msg = new Message();
            msg.what = 1;
            // The "VERS:" prefix lets RadioPanelFragment3 tell the version reply apart.
            msg.obj = "VERS:" +value;
            RadioPanelFragment3.uiHandler.sendMessage(msg);
        }catch (IOException e){
            Message msg = new Message();
            msg.what = 0;
            msg.obj = "CONECT_ERR";
            RadioPanelFragment3.uiHandler.sendMessage(msg);
        }
    }
    /**
     * Returns true only when both sockets opened. The Socket constructor either connects or
     * throws. Any exception, such as an unknown host or a refused connection, closes what was
     * opened and returns false.
     */
    private boolean connect (String ip){
        int PUERTO_DE_COMUNICACION = 9696; //definimos el puerto de comunicacion
        boolean conexionOK = false;
        try{
            boolean socketOK = false;
            // Closes any previous pair first, so reconnecting does not leave old sockets open.
            closeSockets();
            socket = new Socket(ip, PUERTO_DE_COMUNICACION);
            if (socket.isConnected()) {
                writer = new DataOutputStream(socket.getOutputStream());
                reader = new DataInputStream(socket.getInputStream());
                socketOK = true;
            }
            // Opened only after the command socket succeeded. If it then fails, the catch also
            // closes the command socket, so no half-open pair is kept.
            eventSocket = new Socket(ip, PUERTO_DE_COMUNICACION);
            if (eventSocket.isConnected()) {
                eventWriter = new DataOutputStream(eventSocket.getOutputStream());
                // la conexion es correcta solo si ambos sockets estan conectados
                conexionOK = socketOK;
            }
        } catch (Exception e){
            conexionOK = false;
            closeSockets();
        }
        return conexionOK;
    }

    /**
     * Each close has its own try, so a failure closing socket still lets eventSocket close. The
     * fields keep the closed sockets, and later writes to them fail into the CONECT_ERR paths.
     */
    private void closeSockets(){
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
        }
        try {
            if (eventSocket != null) {
                eventSocket.close();
            }
        } catch (IOException e) {
        }

    }

    /**
     * Example: "CONECT:panelhost" connects to "panelhost", since substring(7) drops the six
     * letters of CONECT and one separator. cmd must be at least seven characters long. The result
     * goes to RadioPanelFragment3 whichever screen sent the command.
     */
    private void handleCommand(String cmd){
        if (cmd.contains("CONECT")) {
            if (connect(cmd.substring(7))) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = "CONECT_OK";
                RadioPanelFragment3.uiHandler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = "CONECT_ERR";
                RadioPanelFragment3.uiHandler.sendMessage(msg);
            }
        }
        // DESCON closes both sockets without sending any message to a screen.
        if (cmd.equals("DESCON")){
            closeSockets();
        }
    }

    /**
     * Same shape as every writeEvent method: writes on the event socket only and reads nothing
     * back, so it never takes a reply line from the command socket. A failure reports CONECT_ERR
     * to this method's own screen.
     */
    private void writeEventToFlightPanelFragment(String mensaje){
        try{
            if (eventSocket.isConnected()) {
                eventWriter.writeUTF(mensaje);
                eventWriter.flush();
            }
        } catch(IOException e){
            Message msg = new Message();
            msg.what = 0;
            msg.obj = "CONECT_ERR";
            FlightPanelFragment.messageHandler.sendMessage(msg);
        }
    }
    private void writeEventToRadioPanelFragment(String mensaje){
        try{
            if (eventSocket.isConnected()) {
                eventWriter.writeUTF(mensaje);
                eventWriter.flush();
            }
        } catch(IOException e){
            Message msg = new Message();
            msg.what = 0;
            msg.obj = "CONECT_ERR";
            RadioPanelFragment.handler.sendMessage(msg);
        }
    }

    private void writeEventToHsiFragment(String mensaje){
        try{
            if (eventSocket.isConnected()) {
                eventWriter.writeUTF(mensaje);
                eventWriter.flush();
            }
        } catch(IOException e){
            Message msg = new Message();
            msg.what = 0;
            msg.obj = "CONECT_ERR";
            HsiFragment.messageHandler.sendMessage(msg);
        }
    }

    private void writeEventToPanelFragment(String mensaje){
        try{
            if (eventSocket.isConnected()) {
                eventWriter.writeUTF(mensaje);
                eventWriter.flush();
            }
        } catch(IOException e){
            Message msg = new Message();
            msg.what = 0;
            msg.obj = "CONECT_ERR";
            PanelFragment.messageHandler.sendMessage(msg);
        }
    }

    private void writeEventToRadioPanelFragment3(String mensaje){
        try{
            if (eventSocket.isConnected()) {
                eventWriter.writeUTF(mensaje);
                eventWriter.flush();
            }
        } catch(IOException e){
            Message msg = new Message();
            msg.what = 0;
            msg.obj = "CONECT_ERR";
            RadioPanelFragment3.uiHandler.sendMessage(msg);
        }
    }

    /**
     * Runs on the main thread. Closing the sockets makes a readLine blocked on the looper thread
     * fail and report CONECT_ERR. quit then stops the loop and drops messages not yet handled.
     */
    public void onDestroy() {
        closeSockets();
        if (looper != null) {
            looper.quit();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; they reach the service only by starting it and
        // posting to the static handler.
        return null;
    }

    /**
     * The first start launches the looper thread, which sets the static handler. The sleep blocks
     * the caller for 500 ms so the handler is likely set before clients post. START_STICKY asks
     * the system to restart the service after it is killed.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the first start command creates the thread; later ones keep the running loop and
        // only wait through the sleep.
        if (looperThread == null) {
            looperThread = new LooperThread();
            looperThread.start();
        }
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return Service.START_STICKY;
    }
}
