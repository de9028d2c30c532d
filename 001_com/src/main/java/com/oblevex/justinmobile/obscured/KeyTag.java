/*
 * Holds one tag of a key: its id, raw data bytes, permission flags and whether it is in legacy
 * form. KeyTagCodec builds these from parsed data and writes them back, packing the flag list into
 * a single byte from each TagFlag mask.
 */
package com.oblevex.justinmobile.obscured;

import java.util.Arrays;
import java.util.List;

public class KeyTag {

  private KeyTagId id;
  private byte[] data;
  private List<TagFlag> flags;
  /**
   * True for tags stored directly under their own TLV number; false ones are wrapped with a flag
   * byte when serialized.
   */
  private boolean legacy;

  public KeyTag(KeyTagId tagId, byte[] data, List<TagFlag> flags, boolean legacy) {
    this.id = tagId;
    this.data = data;
    this.flags = flags;
    this.legacy = legacy;
  }

  public KeyTagId getId() {
    return id;
  }

  public byte[] getData() {
    return data;
  }

  public void setData(byte[] newData) {
    data = newData;
  }

  public String getDataHex() {
    return ByteUtils.bytesToHex(data);
  }

  public List<TagFlag> getFlags() {
    return flags;
  }

  public boolean isLegacy() {
    return legacy;
  }

  @Override
  public boolean equals(Object object) {
    if (object == null) return false;
    if (!(object instanceof KeyTag)) return false;
    if (id != ((KeyTag) object).getId()) return false;
    if (!Arrays.equals(data, ((KeyTag) object).getData())) return false;
    // Flags match when both are null or ListUtils.sameElements accepts both lists; one null and
    // one not is unequal.
    if (flags == null && ((KeyTag) object).getFlags() != null) return false;
    if (
        flags != null
            && ((KeyTag) object).getFlags() == null) return false;
    if (
        flags != null
            && ((KeyTag) object).getFlags() != null
            && !ListUtils.sameElements(flags, ((KeyTag) object).getFlags())) return false;
    if (legacy != ((KeyTag) object).isLegacy()) return false;

    return true;
  }

  @Override
  public String toString() {
    // Null data prints as nothing after the dash.
    StringBuilder str = new StringBuilder(id.toString() + "-" + (data == null ? "" : ByteUtils.bytesToHex(data)));
    for (TagFlag flag : flags) {
      str.append(" (").append(flag.name()).append(")");
    }
    return str.toString();
  }

  public enum TagFlag {
    WRITE_WITHOUT_SECURITY((byte) 0x20),//32
    READ_WITHOUT_SECURITY((byte) 0x10),//16
    WRITABLE((byte) 0x08),//8
    READABLE((byte) 0x04),//4
    REMOVE_IF_ABSENT((byte) 0x02),//  2
    OVERWRITE_IF_PRESENT((byte) 0x01);// 1

    /**
     * Each mask is a distinct single bit, so OR-ing them loses nothing: WRITABLE with READABLE
     * gives 0x0C.
     */
    public byte mask;

    TagFlag(byte mask) {
      this.mask = mask;
    }
  }
}
