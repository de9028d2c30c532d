package com.oblevex.justinmobile.sdk.hce;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.nfc.cardemulation.HostApduService;

import com.oblevex.justinmobile.obscured.RunningStateRegistry;
import com.oblevex.justinmobile.sdk.common.OpResult;
import com.oblevex.justinmobile.sdk.exceptions.JustinErrorCodes;
import com.oblevex.justinmobile.sdk.exceptions.JustinException;
import com.oblevex.justinmobile.sdk.model.MobileKey;
import com.oblevex.justinmobile.sdk.model.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A reader opens with a mobile key served by JustinHceService (NFC card emulation).
 */
@RunWith(RobolectricTestRunner.class)
public class JustinHceOpeningTest {

    static final String KEY_HEX = "C00100" + "C10401020304" + "C21000112233445566778899AABBCCDDEEFF";

    /** A reader in front of the phone: wraps commands into ISO 7816-4 APDUs and sends them. */
    static class Reader {
        final HostApduService card;

        Reader(HostApduService card) {
            this.card = card;
        }

        byte[] select(String versionHex) {
            return card.processCommandApdu(hex("00A4040007F0010203" + "04" + versionHex), null);
        }

        /** One plain (unencrypted) secure-protocol data packet: header 00, then the command. */
        byte[] send(String commandHex) {
            return sendPacket(hex("00" + commandHex));
        }

        /** One secure-protocol packet as given: header, then the (maybe encrypted) rest. */
        byte[] sendPacket(byte[] data) {
            byte[] apdu = new byte[data.length + 6];
            apdu[1] = (byte) 0xB0;
            apdu[4] = (byte) data.length;
            System.arraycopy(data, 0, apdu, 5, data.length);
            apdu[apdu.length - 1] = (byte) 0xC0;
            return card.processCommandApdu(apdu, null);
        }
    }

    static class Callbacks implements IJustinHceResultBaseCallbacks {
        final List<Result> successes = new ArrayList<>();
        final List<Integer> failures = new ArrayList<>();
        final List<String> ids = new ArrayList<>();

        @Override
        public void onSuccess(Result result, String installationId) {
            successes.add(result);
            ids.add(installationId);
        }

        @Override
        public void onFailure(JustinException error, String installationId) {
            failures.add(error.getErrorCode());
            ids.add(installationId);
        }
    }

    final List<String> requestedIds = new ArrayList<>();
    final Callbacks callbacks = new Callbacks();

    @Before
    public void registerKey() throws JustinException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true);
        JustinHce.setupHce(app, installationId -> {
            requestedIds.add(installationId);
            try {
                return new MobileKey(KEY_HEX);
            } catch (JustinException e) {
                throw new IllegalStateException(e);
            }
        }, callbacks, false);
    }

    @Test
    public void readerOpensWithTheRegisteredKey_andTheResultCallbackFires() {
        JustinHceService service = Robolectric.setupService(JustinHceService.class);
        Reader reader = new Reader(service);

        assertEquals("9000", hexOf(reader.select("0100")));
        // OPEN the key with this 8-byte id
        assertEquals("00009000", hexOf(reader.send("00" + "1122334455667788")));
        // READ TAG 1 (a legacy tag) returns its data
        assertEquals("000001020304" + "9000", hexOf(reader.send("0201")));
        // WRITE TAG 11: operation result 02 (access granted) and the audit entry
        String audit = "C110" + "A0A1A2A3A4A5A6A7A8A9AAABACADAEAF" + "C20D" + "B0B1B2B3B4B5B6B7B8B9BABBBC";
        assertEquals("00009000", hexOf(reader.send("030B" + "02" + audit)));
        // CLOSE with the operation result
        assertEquals("00009000", hexOf(reader.send("0102")));
        service.onDeactivated(HostApduService.DEACTIVATION_LINK_LOSS);

        assertEquals(1, requestedIds.size());
        assertEquals(1, callbacks.successes.size());
        assertTrue(callbacks.failures.isEmpty());
        assertEquals(OpResult.AUTH_SUCCESS_ACCESS_GRANTED, callbacks.successes.get(0).getOpResult());
        assertNotNull(callbacks.successes.get(0).getAuditTrailEvents());
        assertEquals(requestedIds.get(0), callbacks.ids.get(0));
    }

    @Test
    public void refusedOrBrokenExchanges_answer6F00_andReportTheFailure() {
        JustinHceService service = Robolectric.setupService(JustinHceService.class);
        Reader reader = new Reader(service);

        // A stack version the SDK does not implement is refused at selection.
        assertEquals("6F00", hexOf(reader.select("0200")));
        assertTrue(requestedIds.isEmpty());

        // While a BLE opening runs, the card refuses the reader.
        service = Robolectric.setupService(JustinHceService.class);
        reader = new Reader(service);
        RunningStateRegistry.setRunning(RunningStateRegistry.Backend.BLE, true);
        try {
            assertEquals("6F00", hexOf(reader.select("0100")));
        } finally {
            RunningStateRegistry.setRunning(RunningStateRegistry.Backend.BLE, false);
        }

        // A malformed APDU after the key was opened ends the exchange with a failure.
        assertEquals("9000", hexOf(reader.select("0100")));
        assertEquals("00009000", hexOf(reader.send("00" + "1122334455667788")));
        assertEquals("6F00", hexOf(service.processCommandApdu(hex("0010"), null)));
        assertTrue(callbacks.successes.isEmpty());
        assertEquals(1, callbacks.failures.size());
        assertEquals(JustinErrorCodes.CONNECTION_GENERAL_ERROR, (int) callbacks.failures.get(0));
    }

    @Test
    public void answerLongerThanLe_isSentInPieces_andTagRulesApply() {
        JustinHceService service = Robolectric.setupService(JustinHceService.class);
        Reader reader = new Reader(service);
        reader.select("0100");
        reader.send("00" + "1122334455667788");

        // READ TAG 1 with Le 2: the 6-byte answer goes out 2 bytes at a time, 61 xx telling
        // how many bytes remain, the last piece with 90 00.
        byte[] apdu = hex("00B0000003" + "000201" + "02");
        assertEquals("0000" + "6104", hexOf(service.processCommandApdu(apdu, null)));
        assertEquals("0102" + "6102", hexOf(service.processCommandApdu(hex("00C0000002"), null)));
        assertEquals("0304" + "9000", hexOf(service.processCommandApdu(hex("00C0000002"), null)));

        // Tag 11 is writable without a session but not readable: NOT_FOUND (02).
        assertEquals("0002" + "9000", hexOf(reader.send("020B")));
        // Legacy tag 2 can be read but never written: GENERIC_ERROR (01).
        assertEquals("0001" + "9000", hexOf(reader.send("0302AA")));
        // A second OPEN while a key is open is refused.
        assertEquals("0001" + "9000", hexOf(reader.send("00" + "1122334455667788")));
    }

    @Test
    public void aSecondTapAfterDeactivation_opensTheKeyAgain() {
        JustinHceService service = Robolectric.setupService(JustinHceService.class);
        Reader reader = new Reader(service);
        for (int tap = 0; tap < 2; tap++) {
            assertEquals("9000", hexOf(reader.select("0100")));
            assertEquals("00009000", hexOf(reader.send("00" + "1122334455667788")));
            service.onDeactivated(HostApduService.DEACTIVATION_LINK_LOSS);
        }
        assertEquals(2, requestedIds.size());
    }

    @Test
    public void aSetKeyInAnEncryptedSession_isAnsweredWithOneBlock_andTheSessionGoesOn() throws Exception {
        JustinHceService service = Robolectric.setupService(JustinHceService.class);
        Reader reader = new Reader(service);
        reader.select("0100");
        reader.send("00" + "1122334455667788");
        byte[] kn = hex("00112233445566778899AABBCCDDEEFF");

        // Open the session: the phone's RandomB comes encrypted with kN, the lock answers with
        // RandomA and RotRight(RandomB), the phone with RotRight(RandomA). Each side chains the
        // next packet on the last 16 bytes of the frame before it.
        byte[] step1 = reader.sendPacket(hex("0101"));
        byte[] randomB = Arrays.copyOfRange(aes(Cipher.DECRYPT_MODE, kn, new byte[16], Arrays.copyOfRange(step1, 1, 33)), 1, 17);
        String a = "A0A1A2A3A4A5A6A7A8A9AAABACADAEAF";
        byte[] step2 = reader.sendPacket(sealed(0x03, kn, lastBlock(step1), "02" + a + hexOf(rotateRight(randomB))));
        assertEquals(1 + 32 + 2, step2.length);
        String b = hexOf(randomB);
        byte[] session = hex(a.substring(0, 8) + b.substring(0, 8) + a.substring(24) + b.substring(24));

        // SET KEY: the acknowledgement is the header and one cipher block, like every other answer.
        byte[] newKey = hex("F0F1F2F3F4F5F6F7F8F9FAFBFCFDFEFF");
        byte[] ack = reader.sendPacket(sealed(0x03, session, lastBlock(step2), "0310" + hexOf(newKey)));
        assertEquals(1 + 16 + 2, ack.length);

        // The next packet, READ TAG 1 under the new key, is understood and answered.
        byte[] read = sealed(0x02, newKey, lastBlock(ack), "0201");
        byte[] answer = reader.sendPacket(read);
        assertEquals("9000", hexOf(answer).substring(hexOf(answer).length() - 4));
        byte[] clear = aes(Cipher.DECRYPT_MODE, newKey, Arrays.copyOfRange(read, read.length - 16, read.length),
                Arrays.copyOfRange(answer, 1, answer.length - 2));
        assertEquals("0001020304", hexOf(clear).substring(0, 10));
    }

    /** The last 16 bytes of a frame, before its 2-byte status word. */
    static byte[] lastBlock(byte[] answer) {
        return Arrays.copyOfRange(answer, answer.length - 18, answer.length - 2);
    }

    /** An encrypted packet: the header, then content, CRC and padding in AES-CBC. */
    static byte[] sealed(int header, byte[] key, byte[] iv, String contentHex) throws Exception {
        byte[] content = hex(contentHex);
        int crc = 0x6363;
        for (byte c : content) {
            int step = (crc >> 4) ^ (((crc ^ c) & 0x0f) * 0x1081);
            crc = (step >> 4) ^ (((step ^ (c >> 4)) & 0x0f) * 0x1081);
        }
        byte[] padded = Arrays.copyOf(content, (content.length + 2) / 16 * 16 + 16);
        padded[content.length] = (byte) crc;
        padded[content.length + 1] = (byte) (crc >> 8);
        padded[content.length + 2] = (byte) 0x80;
        byte[] packet = new byte[padded.length + 1];
        packet[0] = (byte) header;
        System.arraycopy(aes(Cipher.ENCRYPT_MODE, key, iv, padded), 0, packet, 1, padded.length);
        return packet;
    }

    static byte[] aes(int mode, byte[] key, byte[] iv, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    static byte[] rotateRight(byte[] b) {
        byte[] r = new byte[b.length];
        r[0] = b[b.length - 1];
        System.arraycopy(b, 0, r, 1, b.length - 1);
        return r;
    }

    static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    static String hexOf(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }
}
