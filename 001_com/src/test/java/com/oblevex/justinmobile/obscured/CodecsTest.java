/*
 * Unit tests for BerTlvCodec and Base62. BER-TLV output is checked byte by byte at known offsets
 * and then decoded back, and input announcing more bytes than it holds must raise
 * IllegalArgumentException. Base62 must round-trip key id bytes exactly.
 */
package com.oblevex.justinmobile.obscured;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * BER-TLV and Base62, the encodings of the key data and of key ids.
 */
public class CodecsTest {

    /**
     * One codec shared by the tests of this class; JUnit creates a new test object for each test
     * method.
     */
    private final BerTlvCodec codec = new BerTlvCodec();

    @Test
    public void berTlv_encodesHighTagNumbersAndLongLengths_andDecodesThemBack() {
        byte[] value = new byte[200];
        Arrays.fill(value, (byte) 0x5A);
        // Tag 31 is the first number that no longer fits the five low bits of the first octet,
        // while tag 2 does fit, so both tag forms are covered.
        List<Tlv> tlvs = Arrays.asList(new Tlv(128L, new byte[]{(byte) 0xAA}), new Tlv(31L, value),
                new Tlv(2L, new byte[]{1, 2}));

        byte[] encoded = codec.encodeAll(tlvs);

        // Tag 128, private class: DF 81 00; tag 31: DF 1F; 200 bytes take the long length form 81 C8.
        assertEquals("DF810001AA", ByteUtils.bytesToHex(Arrays.copyOfRange(encoded, 0, 5)));
        // The first element takes 5 bytes and the second takes 4 header bytes plus 200 value
        // bytes, so the third starts at 5 + 204 = 209.
        assertEquals("DF1F81C8", ByteUtils.bytesToHex(Arrays.copyOfRange(encoded, 5, 9)));
        // Tag 2 fits the first octet: C2 is private class, primitive, number 2, followed by length
        // 02 and the two value bytes.
        assertEquals("C2020102", ByteUtils.bytesToHex(Arrays.copyOfRange(encoded, 209, 213)));

        List<Tlv> decoded = codec.decodeAll(encoded);
        assertEquals(3, decoded.size());
        assertEquals(128L, decoded.get(0).getTagNumber());
        assertEquals(TagClass.Private, decoded.get(0).getTlvClass());
        assertEquals(31L, decoded.get(1).getTagNumber());
        assertArrayEquals(value, decoded.get(1).getValue());
        assertEquals(2L, decoded.get(2).getTagNumber());
        // 16384 is 2 to the 14th, so its tag number needs three base-128 bytes, one more than 128
        // needs.
        assertEquals(16384L, codec.decodeAll(codec.encodeAll(
                Collections.singletonList(new Tlv(16384L, new byte[0])))).get(0).getTagNumber());
    }

    @Test
    public void berTlv_rejectsValuesLongerThanTheData() {
        try {
            // Reaching fail() would mean the call returned normally, so each case must throw
            // IllegalArgumentException instead of reading past the array.
            codec.decodeAll(HexUtils.hexToBytes("C10501020304"));
            fail();
        } catch (IllegalArgumentException expected) {
            // five bytes announced, four present
        }
        try {
            codec.decodeAll(HexUtils.hexToBytes("C182"));
            fail();
        } catch (IllegalArgumentException expected) {
            // two length bytes announced, none present
        }
    }

    @Test
    public void base62_roundTripsKeyIds() {
        byte[][] samples = {
                HexUtils.hexToBytes("1122334455667788A1B2"),
                HexUtils.hexToBytes("FFFFFFFFFFFFFFFFFFFF"),
                HexUtils.hexToBytes("F8F0000102030405F7FE"),
                HexUtils.hexToBytes("00000000000000000001"),
        };
        for (byte[] sample : samples) {
            String text = Base62.encode(sample);
            // Comparing as hex also checks the length, so the leading zero bytes of the last
            // sample must survive the round trip.
            assertEquals(ByteUtils.bytesToHex(sample), ByteUtils.bytesToHex(Base62.decode(text)));
        }
        assertEquals(0, Base62.decode("0-").length);
    }
}
