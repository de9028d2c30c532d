/*
 * Encodes lists of Tlv objects into BER-TLV bytes and decodes byte buffers back into flat lists of
 * Tlv. Encoding writes each element as identifier octets, then the value length, then the raw
 * value. The identifier octets carry the class bits, the form bit and the tag number, in short
 * form or 0x1f-escaped multi-byte form. The length uses short or long form. Decoding walks the
 * buffer from a start index, reading class, form, tag number, length and value in that order, and
 * advances by the bytes each element consumed. Constructed elements are not descended into; their
 * contents stay as raw value bytes.
 */
package com.oblevex.justinmobile.obscured;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BerTlvCodec {

    /**
     * Entry i selects bits 7i to 7i+6 of a four-byte value, so the four masks together cover tag
     * numbers of up to 28 bits.
     */
    private static List<byte[]> masks = Arrays.asList(
            new byte[]{0x00, 0x00, 0x00, (byte) 0x7f},
            new byte[]{0x00, 0x00, 0x3f, (byte) 0x80},
            new byte[]{0x00, 0x1f, (byte) 0xc0, 0x00},
            new byte[]{0x0f, (byte) 0xe0, 0x00, 0x00}
    );

    /**
     * Puts the class value in the top two bits of the identifier octet; for example, a value of 2
     * gives 0x80.
     */
    private static byte classBits(TagClass tlvClazz) {
        return (byte) ((tlvClazz.getValue() << 6) & 0xc0);
    }

    /**
     * Puts the form value in bit 5 (0x20), the same bit parseType reads back to choose
     * Constructed.
     */
    private static byte typeBit(TagForm tlvType) {
        return (byte) ((tlvType.getValue() << 5) & 0x20);
    }

    /**
     * Takes encodeTagNumber output, which holds one 7-bit group per byte. Numbers up to 0x1e fit
     * in the identifier octet's low five bits. Larger numbers get the 0x1f escape followed by
     * their groups, with 0x80 set on every group but the last to mark that more follow. Example:
     * 129 arrives as 00 00 01 01, strips to 01 01 and becomes 1f 81 01.
     */
    private static byte[] encodeTag(byte[] tag) {
        byte[] ret;

        byte[] stripped = stripLeadingZeros(tag);
        // A tag number of zero strips to nothing and is written as a single 0x00 byte.
        if (stripped.length == 0) {
            ret = new byte[]{0x00};
        } else if (stripped.length == 1 && stripped[0] <= 0x1e) {
            ret = new byte[]{stripped[0]};
        } else {
            for (int i = 0; i < stripped.length - 1; i++) {
                stripped[i] |= 0x80;
            }
            stripped[stripped.length - 1] &= 0x7f;

            ret = ByteUtils.prepend((byte) 0x1f, stripped);
        }
        return ret;
    }

    /**
     * Spreads the number so each 7-bit group sits in the low bits of its own byte: group i is
     * masked out, shifted left by i bits and ORed into the result. Example: 129 (0x81) has groups
     * 0x01 and 0x01 and yields 00 00 01 01.
     */
    private static byte[] encodeTagNumber(long tagNumber) {
        byte[] number = ByteArrayBits.intToBytes((int) tagNumber);
        byte[] encoded = zeros(number.length);

        for (int i = 0; i < number.length; i++) {
            byte[] buffer = ByteArrayBits.and(number, masks.get(i));
            encoded = ByteArrayBits.or(ByteArrayBits.shiftLeft(buffer, i), encoded);
        }

        return encoded;
    }

    /**
     * Class and form are ORed into the first byte only, whose low five bits hold either the short
     * tag number or the 0x1f escape.
     */
    private static byte[] identifierOctet(Tlv tlv) {
        int tc = classBits(tlv.getTlvClass());
        int tf = typeBit(tlv.getContentType());
        byte[] tagx = encodeTag(encodeTagNumber(tlv.getTagNumber()));

        tagx[0] |= tc;
        tagx[0] |= tf;
        return tagx;
    }

    private static byte[] zeros(int count) {
        byte[] b = new byte[count];
        Arrays.fill(b, (byte) 0);
        return b;
    }

    private static byte[] stripLeadingZeros(byte[] bytes) {
        int firstNonZero = -1;
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] != 0) {
                firstNonZero = i;
                break;
            }
        }
        if (firstNonZero != -1) {
            return Arrays.copyOfRange(bytes, firstNonZero, bytes.length);
        } else {
            return new byte[0];
        }
    }

    /**
     * Rounds up with ceil(log2 x), so 3 gives 4 and 1 gives 1; callers use it to pad byte arrays
     * with leading zeros.
     */
    private int nextPowerOfTwo(int x) {
        int value = (int) Math.ceil(Math.log(x) / Math.log(2));
        return (int) Math.pow(2, value);
    }

    /**
     * A length below 0x80 is written as that single byte. Otherwise the first byte is 0x80 ORed
     * with the count of length bytes that follow. Example: 200 strips to C8 and encodes as 81 C8,
     * while 0 encodes as 00.
     */
    private byte[] encodeLength(byte[] lengthBytes) {
        byte[] ret;

        byte[] stripped = stripLeadingZeros(lengthBytes);

        if (stripped.length == 0) {
            ret = new byte[]{0x00};
        } else if (stripped.length == 1 && (stripped[0] & 0xff) < 0x80) {
            ret = new byte[]{stripped[0]};
        } else {
            ret = ByteUtils.concat(new byte[]{(byte) (0x80 | (byte) stripped.length)}, stripped);
        }

        return ret;
    }

    private byte[] encodeValueLength(Tlv tlv) {
        int length = tlv.getValue().length;

        return encodeLength(intToBytes(length));
    }

    private byte[] valueBytes(Tlv tlv) {
        return tlv.getValue();
    }

    private byte[] intToBytes(int i) {
        return ByteArrayBits.intToBytes(i);
    }

    private byte[] concat(List<byte[]> ls) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        for (byte[] b : ls) {
            byteArrayOutputStream.write(b, 0, b.length);
        }

        return byteArrayOutputStream.toByteArray();
    }

    private byte[] encode(Tlv tlv) {
        byte[] idOctets = identifierOctet(tlv);
        byte[] encodedLength = encodeValueLength(tlv);
        byte[] valueBytes = valueBytes(tlv);

        byte[] ret = zeros(idOctets.length + encodedLength.length + valueBytes.length);

        System.arraycopy(idOctets, 0, ret, 0, idOctets.length);
        int offset = 0 + idOctets.length;

        System.arraycopy(encodedLength, 0, ret, offset, encodedLength.length);
        offset += encodedLength.length;

        System.arraycopy(valueBytes, 0, ret, offset, valueBytes.length);

        return ret;
    }

    private TagClass parseClass(byte b) {
        TagClass ret;

        // The top two bits select the class; the mask leaves only values 0 to 3, so the default
        // branch cannot be reached.
        switch ((b >> 6) & 0x03) {
            case 0:
                ret = TagClass.Universal;
                break;
            case 1:
                ret = TagClass.Application;
                break;
            case 2:
                ret = TagClass.ContextSpecific;
                break;
            case 3:
                ret = TagClass.Private;
                break;
            default:
                throw new IllegalArgumentException("this should never happen.");
        }

        return ret;
    }

    private TagForm parseType(byte b) {
        return ((b >> 5) & 0x01) == 0 ? TagForm.Primitive : TagForm.Constructed;
    }

    /**
     * Returns the tag number's 7-bit groups and the index just past the tag. If the low five bits
     * are not all ones, they are the tag number itself. Otherwise the following bytes are read
     * with their high bit removed.
     */
    private ValuePair<byte[], Integer> readTagNumber(byte[] bytes, int i) {
        byte b = bytes[i++];
        byte[] tagNumber;

        if ((b & 0x1f) != 0x1f) {
            tagNumber = new byte[]{(byte) (b & 0x1f)};
        } else {
            List<Byte> ls = new ArrayList<>();
            int initIndx;
            // Subsequent tag bytes continue while the high bit of the byte just read is set
            do {
                // Throws rather than read past the buffer when the last byte read still has its
                // continuation bit set.
                if (i >= bytes.length) {
                    throw new IllegalArgumentException("Truncated tag number.");
                }
                initIndx = i;
                ls.add((byte) (bytes[i] & 0x7f));
                i++;
            } while (((bytes[initIndx] >> 7) & 0x1) == 1);
            tagNumber = new byte[ls.size()];
            for (int j = 0; j < tagNumber.length; j++) {
                tagNumber[j] = ls.get(j);
            }
        }

        return new ValuePair<>(tagNumber, i);
    }

    /**
     * Each group is shifted right by its distance from the last byte, closing the gaps between
     * 7-bit groups. Leading zeros then pad the array to a power-of-two length.
     */
    private long bytesToLong(byte[] tagBytes) {

        // Example with groups 01 01 (tag 129): the last byte stays 01, and the first is shifted
        // right one bit into 00 80. ORed together they give 00 81.
        byte[] t = new byte[tagBytes.length];
        for (int j = tagBytes.length - 1, i = 0; i < tagBytes.length; i++, j--) {
            byte[] x = new byte[tagBytes.length];
            x[j] = tagBytes[j];
            t = ByteArrayBits.or(ByteArrayBits.shiftRight(x, i), t);
        }

        // Prepending zeros keeps the value unchanged; for example, three groups are padded to four
        // bytes.
        int bytesToPrepend = (nextPowerOfTwo(t.length) - t.length);
        if (bytesToPrepend > 0) {
            byte[] e = t;
            t = new byte[t.length + bytesToPrepend];
            System.arraycopy(e, 0, t, bytesToPrepend, e.length);
        }

        return ByteArrayBits.bytesToLong(t);

    }

    /**
     * Returns the raw length bytes and the index after them. In short form (high bit clear) the
     * byte itself is the length, 0 to 127. In long form its low seven bits count the length bytes
     * that follow, and all of them must be present.
     */
    private ValuePair<byte[], Integer> readLength(byte[] bytes, int i) {
        if (i >= bytes.length) {
            throw new IllegalArgumentException("Missing length field.");
        }
        byte b = bytes[i++];
        byte[] value;

        boolean shortForm = ((b & 0x80) >> 7) == 0;
        int readBytes = b & 0x7f;

        if (shortForm) {
            value = new byte[]{(byte) readBytes};
        } else {
            if (readBytes > bytes.length - i) {
                throw new IllegalArgumentException("Truncated length field.");
            }
            value = new byte[readBytes];
            for (int j = 0; j < readBytes; j++) {
                value[j] = bytes[i++];
            }
        }

        return new ValuePair<>(value, i);
    }

    /**
     * Left-pads with zeros to a power-of-two byte count before conversion, which leaves the
     * numeric value unchanged.
     */
    private long unsignedLong(byte[] bytes) {
        byte[] b = bytes;
        int bytesToPrepend = (nextPowerOfTwo(b.length) - b.length);
        if (bytesToPrepend > 0) {
            byte[] e = b;
            b = new byte[b.length + bytesToPrepend];
            System.arraycopy(e, 0, b, bytesToPrepend, e.length);
        }

        return ByteArrayBits.bytesToLong(b);
    }

    /**
     * Checks bounds before copying, so a length field that claims more bytes than remain throws
     * IllegalArgumentException instead of truncating the value.
     */
    private ValuePair<byte[], Integer> readValue(byte[] bytes, long valueLength, int i) {
        if (valueLength < 0 || i < 0 || i > bytes.length || valueLength > bytes.length - i) {
            throw new IllegalArgumentException("Value length exceeds available data.");
        }
        int length = (int) valueLength;
        bytes = Arrays.copyOfRange(bytes, i, i + length);
        i += length;

        return new ValuePair<>(bytes, i);
    }

    /**
     * Returns the element with the number of bytes it consumed, not the end index, and callers add
     * that count to their position. Class and form come from the same first byte that
     * readTagNumber then consumes.
     */
    private ValuePair<Tlv, Integer> decodeTlv(byte[] bytes, int offset) {
        int i = offset;
        TagClass clazz = parseClass(bytes[i]);
        TagForm contentType = parseType(bytes[i]);

        ValuePair<byte[], Integer> numberPair = readTagNumber(bytes, i);
        i = numberPair.getSecond();
        long tagNumber = bytesToLong(numberPair.getFirst());

        ValuePair<byte[], Integer> lengthPair = readLength(bytes, i);
        i = lengthPair.getSecond();

        ValuePair<byte[], Integer> valuePair = readValue(bytes, unsignedLong(lengthPair.getFirst()), i);
        i = valuePair.getSecond();
        byte[] value = valuePair.getFirst();

        Tlv tlv = new Tlv(clazz, contentType, tagNumber, value);
        return new ValuePair<>(tlv, i - offset);
    }

    /**
     * Returning false at or past the end of the buffer is the normal stop for decodeTlvs;
     * malformed data still throws from decodeTlv.
     */
    private ValuePair<Boolean, ValuePair<Tlv, Integer>> tryDecodeTlv(byte[] bytes, int i) {
        if (i >= bytes.length) {
            return new ValuePair<>(false, new ValuePair<>(null, 0));
        }

        ValuePair<Tlv, Integer> decoded = decodeTlv(bytes, i);

        return new ValuePair<>(true, decoded);
    }

    /**
     * Each element is encoded on its own, and the results are joined in list order; an empty list
     * gives an empty array.
     */
    public byte[] encodeAll(List<Tlv> tlvs) {
        List<byte[]> ls = new ArrayList<>();
        for (int i = 0; i < tlvs.size(); i++) {
            ls.add(encode(tlvs.get(i)));
        }
        return concat(ls);
    }

    public List<Tlv> decodeAll(byte[] buffer) {
        return decodeTlvs(buffer, 0, -1);
    }

    public List<Tlv> decodeAllFrom(byte[] buffer, int start) {
        return decodeTlvs(buffer, start, -1);
    }

    /**
     * Decodes consecutive elements until the buffer ends or, when maxTlvs is positive, until that
     * many are read; zero or a negative value means no limit. Each element consumes at least a tag
     * byte and a length byte, so the loop always advances.
     */
    public List<Tlv> decodeTlvs(byte[] buffer, int start, int maxTlvs) {
        List<Tlv> ls = new ArrayList<>();
        ValuePair<Boolean, ValuePair<Tlv, Integer>> p;
        int i = start;

        while ((maxTlvs <= 0 || maxTlvs != ls.size()) &&
                (p = tryDecodeTlv(buffer, i)).getFirst()) {
            int offset = p.getSecond().getSecond();
            Tlv tlv = p.getSecond().getFirst();
            i += offset;
            ls.add(tlv);
        }

        return ls;
    }

}
