// Stand-in for the telmerex lock vendor's mobile SDK (not published): only what the Stratis SDK calls.
// The vendor backend is a small in-memory store of key files by registration token, and a lock in
// BLE range is a room number set by the caller (setReaderInRange); no radio is used.
package com.telmerex.mobile.sdk.api;

import android.content.Context;

import com.telmerex.mobile.sdk.api.exception.TelmerexMobileSdkException;
import com.telmerex.mobile.sdk.api.listener.TelmerexNeonFileEventListenerV2;
import com.telmerex.mobile.sdk.api.listener.TelmerexReaderEventListenerV2;
import com.telmerex.mobile.sdk.api.types.LcMessageMode;
import com.telmerex.mobile.sdk.api.types.RfInterface;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkFileAddressingMode;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkStatus;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFile;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFileDefaultMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class TelmerexMobileSdkManager {
    private static final Map<String, List<TelmerexNeonFile>> BACKEND = new HashMap<>();
    private static volatile String readerRoomNumber;

    private final String deviceUuid = UUID.randomUUID().toString();
    private final List<TelmerexReaderEventListenerV2> readerListeners = new CopyOnWriteArrayList<>();
    private final List<TelmerexNeonFileEventListenerV2> fileListeners = new CopyOnWriteArrayList<>();
    private final List<RfInterface> activeInterfaces = new ArrayList<>();
    private String registrationToken;
    private List<TelmerexNeonFile> files = Collections.emptyList();
    private TelmerexNeonFile activeFile;
    private boolean started;

    public TelmerexMobileSdkManager(Context context) {
    }

    /** The vendor backend issues this key file to the device registered with the token. */
    public static synchronized void putBackendFile(String registrationToken, TelmerexNeonFile file) {
        BACKEND.computeIfAbsent(registrationToken, k -> new ArrayList<>()).add(file);
    }

    /** A lock for this room number is in BLE range; null for none. */
    public static void setReaderInRange(String roomNumber) {
        readerRoomNumber = roomNumber;
    }

    public void startup() {
        started = true;
    }

    public boolean isRegistered() {
        return registrationToken != null;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void registerDevice(String token) throws TelmerexMobileSdkException {
        if (!started) throw new TelmerexMobileSdkException("SDK not started");
        registrationToken = token;
    }

    public void unregisterDevice() throws TelmerexMobileSdkException {
        if (registrationToken == null) throw new TelmerexMobileSdkException("Device not registered");
        registrationToken = null;
        files = Collections.emptyList();
        for (TelmerexNeonFileEventListenerV2 l : fileListeners) {
            l.backendRequestRemoveFileDoneEvent(new TelmerexMobileSdkStatus(true, null, null));
        }
    }

    public void synchronizeWithBackend() throws TelmerexMobileSdkException {
        if (registrationToken == null) throw new TelmerexMobileSdkException("Device not registered");
        synchronized (TelmerexMobileSdkManager.class) {
            List<TelmerexNeonFile> issued = BACKEND.get(registrationToken);
            files = issued == null ? Collections.emptyList() : new ArrayList<>(issued);
        }
        for (TelmerexNeonFile file : files) {
            for (TelmerexNeonFileEventListenerV2 l : fileListeners) l.backendFileChangedEvent(file);
        }
    }

    public List<TelmerexNeonFile> getNeonFiles() {
        return files;
    }

    public void registerForReaderEvents(TelmerexReaderEventListenerV2 listener) {
        readerListeners.add(listener);
    }

    public void registerForFileEvents(TelmerexNeonFileEventListenerV2 listener) {
        fileListeners.add(listener);
    }

    public void setLcProjectAddressingMode(boolean enabled) {
    }

    public boolean isRfInterfaceSupported(RfInterface rfInterface) {
        return rfInterface == RfInterface.BLE;
    }

    public boolean isRfInterfaceActive(RfInterface rfInterface) {
        return activeInterfaces.contains(rfInterface);
    }

    public void activateRfInterface(RfInterface rfInterface) throws TelmerexMobileSdkException {
        if (!isRfInterfaceSupported(rfInterface)) throw new TelmerexMobileSdkException(rfInterface + " not supported");
        if (!activeInterfaces.contains(rfInterface)) activeInterfaces.add(rfInterface);
    }

    public void setDefault(TelmerexNeonFile file, TelmerexNeonFileDefaultMode mode, boolean enabled) {
    }

    /** Offers the file over BLE: a lock in range connects and reads it a moment later, on another thread. */
    public void activateFile(TelmerexNeonFile file) {
        activeFile = file;
        String room = readerRoomNumber;
        if (room == null || !activeInterfaces.contains(RfInterface.BLE)) return;
        new Thread(() -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            }
            for (TelmerexReaderEventListenerV2 l : readerListeners) {
                l.readerConnectEvent(file.getId(), TelmerexMobileSdkFileAddressingMode.LC_PROJECT_ID, 1, RfInterface.BLE);
                l.readerReadFileEvent(file, RfInterface.BLE);
            }
        }).start();
    }

    public void deactivateFile(TelmerexNeonFile file) {
        if (file != null && file == activeFile) activeFile = null;
    }

    /**
     * The lock in range answers: status 0 and error 0 when the active file is for its room, else
     * status 1 and error 1; then its room number's bytes.
     */
    public void sendLcMessage(byte[] message, LcMessageMode mode, RfInterface rfInterface) throws TelmerexMobileSdkException {
        String room = readerRoomNumber;
        if (room == null || !activeInterfaces.contains(rfInterface)) throw new TelmerexMobileSdkException("No reader connected");
        TelmerexNeonFile file = activeFile;
        boolean granted = file != null && room.equals(file.getMetaDataStringValue("RoomNumber"));
        byte[] id = room.getBytes();
        byte[] reply = new byte[id.length + 2];
        reply[0] = (byte) (granted ? 0 : 1);
        reply[1] = (byte) (granted ? 0 : 1);
        System.arraycopy(id, 0, reply, 2, id.length);
        for (TelmerexReaderEventListenerV2 l : readerListeners) l.readerLcMessageEvent(reply, mode, rfInterface);
    }
}
