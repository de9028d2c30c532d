/*
 * Robolectric tests of MobileKey built from hex. Invalid input must fail with code 402. Tags
 * wrapped in C3 records must keep their flag byte and serialize back to the same hex. Merging an
 * update must apply each tag's flags to decide what is replaced, kept, removed or added.
 */
package com.oblevex.justinmobile.obscured;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.oblevex.justinmobile.sdk.exceptions.JustinException;
import com.oblevex.justinmobile.sdk.model.MobileKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Parsing, serializing and merging the tags of a mobile key.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileKeyTagsTest {

    /**
     * A key of three records, C0 with 1 byte, C1 with 4 bytes and C2 with 16 bytes, each written
     * as tag, one-byte length and value; BleDiscoveryAndConnectionTest reuses it.
     */
    static final String LEGACY = "C00100" + "C10401020304" + "C21000112233445566778899AABBCCDDEEFF";

    /**
     * Looks a tag up by a one-byte id, so only numbers up to 0xFF fit; the merge test expects null
     * for an absent tag.
     */
    private static KeyTag tag(MobileKey key, int number) {
        return key.getKeyTag(new KeyTagId(new byte[]{(byte) number}));
    }

    @Test
    public void keys_missingAMandatoryTagOrNotHex_areRejectedWith402() {
        // Three different failures: the C2 record is left out, the text is not hex, and C1
        // announces 255 bytes with none following; all must give the same code.
        for (String hex : new String[]{"C00100" + "C10401020304", "XYZ", "C1FF"}) {
            try {
                new MobileKey(hex);
                fail(hex);
            } catch (JustinException e) {
                assertEquals(402, e.getErrorCode());
            }
        }
    }

    @Test
    public void wrappedTags_keepTheirFlags_andTheKeySerializesBackUnchanged() throws JustinException {
        // Tag 3 wraps flags 05 (READABLE, OVERWRITE_IF_PRESENT) and tag 0x20 = ABCD.
        String hex = LEGACY + "C306" + "05DF2002ABCD";
        // The C3 length 06 covers the flag byte plus the five bytes DF 20 02 AB CD.
        MobileKey key = new MobileKey(hex);

        KeyTag wrapped = tag(key, 0x20);
        assertFalse(wrapped.isLegacy());
        assertEquals(Arrays.asList(KeyTag.TagFlag.READABLE, KeyTag.TagFlag.OVERWRITE_IF_PRESENT), wrapped.getFlags());
        assertArrayEquals(new byte[]{(byte) 0xAB, (byte) 0xCD}, wrapped.getData());
        // Tag 1 comes from a plain C1 record, not from a C3 wrapper, so it counts as legacy.
        assertTrue(tag(key, 1).isLegacy());
        // Serializing must reproduce the input exactly, wrapper and flag byte included, so parsing
        // loses nothing.
        assertEquals(hex, key.buildHexData());
        assertTrue(key.isValid());

        // The authentication tag must hold 16 bytes.
        assertFalse(new MobileKey("C00100" + "C10401020304" + "C20F00112233445566778899AABBCCDDEE").isValid());
    }

    @Test
    public void merge_followsEachTagsFlags() throws JustinException {
        MobileKey key = new MobileKey(LEGACY
                + "C306" + "00DF2002ABCD"
                + "C306" + "05DF2102ABCD"
                + "C306" + "02DF2202ABCD");  // 0x22: remove if absent
        // The update's own C1 value 09080706 replaces the key's 01020304, as the first assertion
        // after the merge checks.
        MobileKey update = new MobileKey("C00100" + "C10409080706" + "C21000112233445566778899AABBCCDDEEFF"
                + "C306" + "01DF20021111"    // 0x20: the update overwrites
                + "C306" + "04DF21022222"    // 0x21: the update does not overwrite, so it is kept
                + "C306" + "00DF23023333");  // 0x23: new

        key.merge(update);

        assertArrayEquals(new byte[]{9, 8, 7, 6}, tag(key, 1).getData());
        assertArrayEquals(new byte[]{0x11, 0x11}, tag(key, 0x20).getData());
        assertArrayEquals(new byte[]{(byte) 0xAB, (byte) 0xCD}, tag(key, 0x21).getData());
        // 0x22 does not appear in the update at all, so its flag makes the merge drop it from the
        // key.
        assertNull(tag(key, 0x22));
        assertArrayEquals(new byte[]{0x33, 0x33}, tag(key, 0x23).getData());
    }
}
