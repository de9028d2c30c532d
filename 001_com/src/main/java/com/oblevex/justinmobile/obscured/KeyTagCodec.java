/*
 * Converts between BER-TLV tag data and a map of KeyTag objects, and edits the tags a MobileKey
 * carries. parseTags seeds two SDK-owned tags, copies tags with the three legacy numbers as they
 * are, and unwraps each TAG_THREE entry into a flag byte plus one nested general-purpose tag; it
 * fails unless all three legacy tags were found. serializeTags reverses this, skipping tags in
 * knownTags, so the seeded tags never reach the output. removeKnownTags and addOpeningModeTag add
 * or remove SDK-owned tags on a key.
 */
package com.oblevex.justinmobile.obscured;

import com.oblevex.justinmobile.sdk.exceptions.JustinException;
import com.oblevex.justinmobile.sdk.model.MobileKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class KeyTagCodec {

  private static Logger log = LoggerFactory.getLogger(KeyTagCodec.class);

  public static Map<KeyTagId, KeyTag> parseTags(byte[] hexData) throws JustinException {
    Map<KeyTagId, KeyTag> keyTags = new ConcurrentHashMap<>();
    BerTlvCodec berTlvCodec = new BerTlvCodec();
    List<Tlv> tlvs;

    try {
      tlvs = berTlvCodec.decodeAll(hexData);
    } catch (Exception ex) {
      // Any decoding failure, whatever its type, becomes JustinException 402.
      throw new JustinException(402);
    }

    KeyTagId keyTagId;
    List<KeyTag.TagFlag> flags = new ArrayList<>();
    flags.add(KeyTag.TagFlag.WRITABLE);
    flags.add(KeyTag.TagFlag.WRITE_WITHOUT_SECURITY);
    // Seeded with empty data and WRITABLE plus WRITE_WITHOUT_SECURITY before the input is read;
    // these ids are in knownTags, so the loop below never overwrites them.
    keyTags.put(keyTagId = new KeyTagId(KeyTagId.TAG_ELEVEN), new KeyTag(keyTagId, new byte[0], flags, false));

    flags = new ArrayList<>();
    flags.add(KeyTag.TagFlag.WRITABLE);
    flags.add(KeyTag.TagFlag.WRITE_WITHOUT_SECURITY);
    keyTags.put(keyTagId = new KeyTagId(KeyTagId.TAG_TEN), new KeyTag(keyTagId, new byte[0], flags, false));

    for (int i = 0; i < tlvs.size(); i++) {
      Tlv tlv = tlvs.get(i);
      List<KeyTag.TagFlag> tagFlags = new ArrayList<>();
      // Tag numbers arrive as longs; converting to bytes and dropping leading zeros makes them
      // comparable with the KeyTagId byte constants, e.g. 00 00 1F 05 becomes 1F 05.
      byte[] tagNumBytes = KeyTagCodec.stripLeadingZeros(ByteUtils.longToBytes(tlv.getTagNumber()));
      // Known numbers are skipped, and numbers other than the four handled below are dropped
      // silently.
      if (!KeyTagCodec.isKnownTag(tagNumBytes)) {
        if (Arrays.equals(tagNumBytes, KeyTagId.TAG_ZERO)) {
          // Legacy entries keep the raw value and an empty flag list; a repeated number replaces
          // the earlier entry.
          keyTags.put(keyTagId = new KeyTagId(KeyTagId.TAG_ZERO), new KeyTag(keyTagId, tlv.getValue(), tagFlags, true));
        } else if (Arrays.equals(tagNumBytes, KeyTagId.TAG_ONE)) {
          keyTags.put(keyTagId = new KeyTagId(KeyTagId.TAG_ONE), new KeyTag(keyTagId, tlv.getValue(), tagFlags, true));
        } else if (Arrays.equals(tagNumBytes, KeyTagId.TAG_TWO)) {
          keyTags.put(keyTagId = new KeyTagId(KeyTagId.TAG_TWO), new KeyTag(keyTagId, tlv.getValue(), tagFlags, true));
        } else if (Arrays.equals(tagNumBytes, KeyTagId.TAG_THREE)) {
          try {
            byte[] fullVal = tlv.getValue();
            // An empty value throws here and lands in the catch below, which only logs, so the
            // entry is skipped.
            byte flagByte = fullVal[0];   // First byte is the flag field
            if ((flagByte & KeyTag.TagFlag.WRITE_WITHOUT_SECURITY.mask) == KeyTag.TagFlag.WRITE_WITHOUT_SECURITY.mask) {
              tagFlags.add(KeyTag.TagFlag.WRITE_WITHOUT_SECURITY);
            }
            if ((flagByte & KeyTag.TagFlag.READ_WITHOUT_SECURITY.mask) == KeyTag.TagFlag.READ_WITHOUT_SECURITY.mask) {
              tagFlags.add(KeyTag.TagFlag.READ_WITHOUT_SECURITY);
            }
            if ((flagByte & KeyTag.TagFlag.WRITABLE.mask) == KeyTag.TagFlag.WRITABLE.mask) {
              tagFlags.add(KeyTag.TagFlag.WRITABLE);
            }
            if ((flagByte & KeyTag.TagFlag.READABLE.mask) == KeyTag.TagFlag.READABLE.mask) {
              tagFlags.add(KeyTag.TagFlag.READABLE);
            }
            if ((flagByte & KeyTag.TagFlag.REMOVE_IF_ABSENT.mask) == KeyTag.TagFlag.REMOVE_IF_ABSENT.mask) {
              tagFlags.add(KeyTag.TagFlag.REMOVE_IF_ABSENT);
            }
            if ((flagByte & KeyTag.TagFlag.OVERWRITE_IF_PRESENT.mask) == KeyTag.TagFlag.OVERWRITE_IF_PRESENT.mask) {
              tagFlags.add(KeyTag.TagFlag.OVERWRITE_IF_PRESENT);
            }

            List<Tlv> tagData = null;
            try {
              // The nested TLV starts after the flag byte. This JustinException is also caught by
              // the enclosing catch, so a bad nested value is logged and skipped instead of
              // failing the parse.
              tagData = berTlvCodec.decodeAllFrom(fullVal, 1);
            } catch (Exception ex) {
              throw new JustinException(402);
            }
            // Values holding zero nested TLVs, or more than one, are ignored.
            if (tagData.size() == 1) {
              Tlv keyTagData = tagData.get(0);
              KeyTagId tagId = new KeyTagId(KeyTagCodec.stripLeadingZeros(ByteUtils.longToBytes(keyTagData.getTagNumber())));
              byte[] tagData2NumBytes = KeyTagCodec.stripLeadingZeros(ByteUtils.longToBytes(keyTagData.getTagNumber()));

              // skip tags reserved for the SDK itself
              if (KeyTagCodec.isKnownTag(tagData2NumBytes)) {
                // This continue moves on to the next outer TLV.
                continue;
              }

              // A general-purpose id already in the map keeps its first entry; later duplicates
              // are not added.
              boolean codePresent = false;
              for (KeyTagId key : keyTags.keySet()) {
                if (key.equals(tagId)) {
                  codePresent = true;
                  break;
                }
              }

              // Only add general purpose tags (legacy tags are added from their own entries).
              if (!Arrays.equals(tagId.getTagBytes(), KeyTagId.TAG_ZERO)
                  && !Arrays.equals(tagId.getTagBytes(), KeyTagId.TAG_ONE)
                  && !Arrays.equals(tagId.getTagBytes(), KeyTagId.TAG_TWO)
                  && !codePresent
              ) {
                keyTags.put(tagId, new KeyTag(tagId, keyTagData.getValue(), tagFlags, false));
              }
            }
          } catch (Exception e) {
            log.debug("Error adding general purpose tags", e);
          }
        }
      }
    }

    // All three legacy tags must be present; a missing one throws 402 even if other tags parsed.
    keyTagId = new KeyTagId(KeyTagId.TAG_ZERO);
    if (keyTags.containsKey(keyTagId)) {
      keyTagId = new KeyTagId(KeyTagId.TAG_ONE);
      if (keyTags.containsKey(keyTagId)) {
        keyTagId = new KeyTagId(KeyTagId.TAG_TWO);
        if (keyTags.containsKey(keyTagId)) {
          return keyTags;
        }
      }
    }
    throw new JustinException(402);
  }

  public static String serializeTags(Map<KeyTagId, KeyTag> tags) {
    BerTlvCodec berTlvCodec = new BerTlvCodec();
    Set<KeyTagId> keys = tags.keySet();
    List<KeyTagId> uuidList = new ArrayList<>(keys);
    // Sorting gives an output order that does not depend on the map's iteration order.
    Collections.sort(uuidList);
    List<Tlv> listTlv = new ArrayList<>();

    for (KeyTagId key : uuidList) {
      KeyTag tag = tags.get(key);
      if (KeyTagCodec.isKnownTag(tag.getId().getTagBytes())) {
        continue;
      }

      if (tag.isLegacy()) {
        // Legacy tags go out as a plain TLV with their own number and data.
        listTlv.add(new Tlv(ByteUtils.bytesToLongBigEndian(tag.getId().getTagBytes()), tag.getData()));
      } else {
        // Other tags are first encoded as their own TLV; that encoding, prefixed with the OR of
        // their flag masks, becomes the value of a TAG_THREE TLV, which is what parseTags unwraps.
        // Example: flags WRITABLE and READABLE give flag byte 0x0C.
        Tlv tlv = new Tlv(ByteUtils.bytesToLongBigEndian(tag.getId().getTagBytes()), tag.getData());
        List<Tlv> list = new ArrayList<>();
        list.add(tlv);
        byte[] rawData = berTlvCodec.encodeAll(list);

        byte flagsValue = 0x00;
        for (KeyTag.TagFlag flag : tag.getFlags()) {
          flagsValue = (byte) (flagsValue | flag.mask);
        }
        rawData = ByteUtils.prepend(flagsValue, rawData);

        tlv = new Tlv(ByteUtils.bytesToLongBigEndian(KeyTagId.TAG_THREE), rawData);
        listTlv.add(tlv);
      }
    }

    byte[] data = berTlvCodec.encodeAll(listTlv);
    return ByteUtils.bytesToHex(data);
  }

  /**
   * Keeps everything from the first non-zero byte on; all-zero or empty input gives a single zero
   * byte rather than an empty array.
   */
  private static byte[] stripLeadingZeros(byte[] bytes) {
    int firstPos = -1;
    for (int i = 0; i < bytes.length; i++) {
      if (bytes[i] != 0) {
        firstPos = i;
        break;
      }
    }
    if (firstPos == -1) return new byte[]{0};
    byte[] output = new byte[bytes.length - firstPos];
    System.arraycopy(bytes, firstPos, output, 0, output.length);
    return output;
  }

  // Tags handled by the SDK itself; they are skipped when serializing and not passed on to the lock.
  private static List<byte[]> knownTags = Arrays.asList(
      KeyTagId.TAG_TEN,
      KeyTagId.TAG_ELEVEN,
      KeyTagId.TAG_SIXTEEN//Opening mode / Opening type
  );

  /**
   * Arrays.equals compares content, whereas List.contains would compare array references and never
   * match a freshly built array.
   */
  private static boolean isKnownTag(byte[] tagId) {
    boolean contains = false;
    for (int i = 0; i < knownTags.size() && !contains; i++) {
      if (Arrays.equals(knownTags.get(i), tagId)) {
        contains = true;
      }
    }
    return contains;
  }

  /**
   * Matches ids to knownTags by tag bytes and removes the matches from the set returned by
   * getTagSet.
   */
  public static void removeKnownTags(MobileKey mKey) {
    Set<KeyTagId> keySet = mKey.getTagSet();
    for (KeyTagId tagID : keySet) {
      for (int i = 0; i < knownTags.size(); i++) {
        if (Arrays.equals(knownTags.get(i), tagID.getTagBytes())) {
          keySet.remove(tagID);
          break;
        }
      }
    }
  }

  /**
   * Only openingType 1 adds a tag; any other value leaves the key unchanged. The tag holds the
   * type as one byte with READABLE, and because TAG_SIXTEEN is in knownTags, serializeTags leaves
   * it out.
   */
  public static void addOpeningModeTag(MobileKey mKey, int openingType) {
    //set the opening mode tag
    switch (openingType) {
      case 1: {
        List<KeyTag.TagFlag> flags = new ArrayList<>();
        flags.add(KeyTag.TagFlag.READABLE);
        KeyTagId keyTagId = new KeyTagId(KeyTagId.TAG_SIXTEEN);
        mKey.updateKeyTag(new KeyTag(keyTagId, new byte[]{(byte) openingType}, flags, false));
      }
    }
  }
}
