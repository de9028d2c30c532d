/*
 * Abstract holder of one key's tags, parsed from a hex string at construction and rebuilt into hex
 * on demand through KeyTagCodec. A bad hex string or a parse failure raises JustinException 402,
 * so a constructed container always has the three legacy tags. Callers read and change tags
 * through map-backed accessors, and isValid checks the content of two legacy tags.
 */
package com.oblevex.justinmobile.obscured;

import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.oblevex.justinmobile.sdk.exceptions.JustinException;

import java.util.Map;
import java.util.Set;

public abstract class KeyTagContainer {

  /**
   * Compared with the length of the hex text of the TAG_TWO data, not with its byte count.
   */
  private static final byte AUTHENTICATION_LENGTH = 32;

  private Map<KeyTagId, KeyTag> keyTags;

  public KeyTagContainer(String hexData) throws JustinException {
    byte[] values;
    try {
      values = HexUtils.hexToBytes(hexData);
    } catch (IllegalArgumentException ex) {
      throw new JustinException(402);
    }

    keyTags = KeyTagCodec.parseTags(values);
  }

  @VisibleForTesting
  public Map<KeyTagId, KeyTag> getKeyTags() {
    return keyTags;
  }

  public String buildHexData() {
    return KeyTagCodec.serializeTags(keyTags);
  }

  public boolean isValid() {
    KeyTagId keyTagId;

    keyTagId = new KeyTagId(KeyTagId.TAG_TWO);
    // TAG_TWO must exist, and its hex form must be non-empty, valid hex and exactly
    // AUTHENTICATION_LENGTH characters long.
    if (!keyTags.containsKey(keyTagId)
        || TextUtils.isEmpty(keyTags.get(keyTagId).getDataHex())
        || !HexUtils.isHex(keyTags.get(keyTagId).getDataHex())
        || keyTags.get(keyTagId).getDataHex().length() != AUTHENTICATION_LENGTH) {
      return false;
    }

    // TAG_ONE only needs non-empty hex data; its length is not checked.
    keyTagId = new KeyTagId(KeyTagId.TAG_ONE);
    if (!keyTags.containsKey(keyTagId)
        || TextUtils.isEmpty(keyTags.get(keyTagId).getDataHex())
        || !HexUtils.isHex(keyTags.get(keyTagId).getDataHex())) {
      return false;
    }

    return true;
  }

  public boolean containsKeyTag(BerTag key) {
    return keyTags.containsKey(key);
  }

  public KeyTag getKeyTag(BerTag key) {
    if (containsKeyTag(key)) {
      return keyTags.get(key);
    } else {
      return null;
    }
  }

  public void updateKeyTag(KeyTag tag) {
    // Replaces any tag with the same id.
    keyTags.put(tag.getId(), tag);
  }

  public void deleteKeyTag(KeyTag tag) {
    keyTags.remove(tag.getId());
  }

  public Set<KeyTagId> getTagSet() {
    // Returns the map's live key view, so removing an id from it also removes that tag from the
    // container.
    return keyTags.keySet();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    KeyTagContainer that = (KeyTagContainer) o;

    if (!equalsKeyTagMaps(this, that)) return false;

    return true;
  }

  private boolean equalsKeyTagMaps(KeyTagContainer container1, KeyTagContainer container2) {
    //we assume that if all the key entry ids match in both maps, then all the key tag are equals
    //so we don't need to make a full traversal; we simply compare all the entry sets
    if (!container1.keyTags.keySet().equals(container2.keyTags.keySet())) {
      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // Uses only the keys, in line with equals comparing key sets.
    if (keyTags == null) {
      return 0;
    } else {
      int hashVal = 0;
      for (KeyTagId key : keyTags.keySet()) {
        hashVal = hashVal * 17 + key.hashCode();
      }
      return hashVal;
    }
  }
}
