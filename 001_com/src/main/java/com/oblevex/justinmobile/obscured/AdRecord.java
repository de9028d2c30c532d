/*
 * Splits a BLE advertising payload into its length-type-data structures and offers static readers
 * that interpret one record's payload by its type. parseRecords walks the raw scan bytes once and
 * returns the records keyed by type. Callers pick a record from that array and pass it to the
 * matching reader, such as getServiceUuid16 with getServiceData, getManufacturerData or
 * getTxPower. Most readers check the record type first and answer -1 or null, or throw, when it
 * does not match.
 */
package com.oblevex.justinmobile.obscured;

import android.util.SparseArray;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class AdRecord {
  // length byte of the record (type + data), record type and payload
  private int length;
  private int type;
  /**
   * Bytes after the type byte; shorter than length - 1 when parseRecords met a truncated
   * structure.
   */
  private byte[] data;

  public static final int TYPE_FLAGS = 0x01;
  public static final int TYPE_UUIDS_16_PARTIAL = 0x02;
  public static final int TYPE_UUIDS_16_COMPLETE = 0x03;
  public static final int TYPE_UUIDS_32_PARTIAL = 0x04;
  public static final int TYPE_UUIDS_32_COMPLETE = 0x05;
  public static final int TYPE_UUIDS_128_PARTIAL = 0x06;
  public static final int TYPE_UUIDS_128_COMPLETE = 0x07;
  public static final int TYPE_SHORT_NAME = 0x08;
  public static final int TYPE_COMPLETE_NAME = 0x09;
  public static final int TYPE_TX_POWER = 0x0A;
  public static final int TYPE_CONNECTION_INTERVAL = 0x12;
  public static final int TYPE_SERVICE_DATA_16 = 0x16;
  public static final int TYPE_MANUFACTURER_DATA = 0xFF;

  private static Logger log = LoggerFactory.getLogger(AdRecord.class);

  public AdRecord(int length, int type, byte[] data) {
    this.length = length;
    this.type = type;
    this.data = data;
  }

  public static SparseArray<AdRecord> parseRecords(byte[] scanRecord) {
    SparseArray<AdRecord> records = new SparseArray<>();
    int index = 0;
    // Each pass reads one structure and moves index past it. Example: bytes 02 01 06 give length
    // 2, type 0x01 at index 1, and data copied from index 2 up to 3, which is the single byte 06;
    // index then jumps to 3.
    while (index < scanRecord.length) {
      int length = scanRecord[index++] & 0xFF;
      // A zero length byte ends the scan, which stops at zero padding, as does a length byte at
      // the very end with nothing after it.
      if (length < 1 || index >= scanRecord.length) {
        break;
      }
      int type = scanRecord[index] & 0xFF;
      if (type < 1) {
        break;
      }
      // Math.min clips the copy when the declared length runs past the end, so a truncated last
      // structure yields shorter data instead of an exception.
      byte[] data = Arrays.copyOfRange(scanRecord, index + 1, Math.min(index + length, scanRecord.length));
      AdRecord record = new AdRecord(length, type, data);
      // Keyed by type, so a later structure of the same type replaces an earlier one.
      records.put(type, record);
      index += length;
    }

    return records;
  }

  /**
   * Decodes with the platform default charset and does not check the record type.
   */
  public static String getName(AdRecord record) {
    return new String(record.data);
  }

  public static int getServiceUuid16(AdRecord record) {
    if (record.type != TYPE_SERVICE_DATA_16 || record.data == null || record.data.length < 2) {
      return -1;
    }
    // Little-endian with masks against sign extension: data 0x34 0x12 gives 0x1234.
    return (record.data[0] & 0xFF) + ((record.data[1] & 0xFF) << 8);
  }

  public static byte[] getServiceData(AdRecord record) {
    if (record.type != TYPE_SERVICE_DATA_16 || record.data == null || record.data.length < 2) {
      return null;
    }
    // Skips the two UUID bytes read by getServiceUuid16; data of exactly two bytes gives an empty
    // array.
    return Arrays.copyOfRange(record.data, 2, record.data.length);
  }

  public static byte[] getPayloadCopy(AdRecord record) {
    if (record.type != TYPE_UUIDS_128_COMPLETE) {
      return null;
    }
    // Reversed on a copy so the record's own array keeps its original order.
    byte[] copy = Arrays.copyOf(record.data, record.data.length);
    ByteArrays.reverse(copy);
    return copy;
  }

  public static DeviceStatusFrame getManufacturerData(AdRecord record) {
    if ((record.type & 0xFF) != TYPE_MANUFACTURER_DATA) {
      return null;
    }

    byte[] statusFrame = Arrays.copyOf(record.data, record.data.length);
    try {
      // Any IllegalArgumentException from DeviceStatusFrame turns into null.
      return new DeviceStatusFrame(statusFrame);
    } catch (IllegalArgumentException ex) {
      return null;
    }
  }

  public static int getTxPower(AdRecord record) {
    if (record.type == AdRecord.TYPE_TX_POWER && record.data != null && record.data.length >= 1) {
      // The byte is returned signed, so 0xF4 reads as -12.
      return record.data[0];
    } else {
      throw new IllegalArgumentException();
    }
  }

  /**
   * Decodes as UTF-8 without checking the record type; a decoding failure is logged and gives
   * null.
   */
  public static String getLocalName(AdRecord advRecord) {
    String name = null;
    try {
      name = new String(advRecord.data, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      log.debug("Unable to convert the complete local name to UTF-8", e);
    } catch (IndexOutOfBoundsException e) {
      log.debug("Error when reading complete local name", e);
    }

    return name;
  }

  public int getLength() {
    return length;
  }

  public int getType() {
    // Masks to 0..255 for values that came through the constructor unmasked.
    return type & 0xFF;
  }

  @Override
  public String toString() {
    switch (type) {
      case -1:
        return "Manufacturer Specific Data";
      case TYPE_FLAGS:
        return "Flags";
      case TYPE_UUIDS_16_PARTIAL:
      case TYPE_UUIDS_16_COMPLETE:
      case TYPE_UUIDS_128_COMPLETE:
      case TYPE_UUIDS_128_PARTIAL:
        return "UUIDs";
      case TYPE_SERVICE_DATA_16:
        return "Service Data";
      case TYPE_SHORT_NAME:
      case TYPE_COMPLETE_NAME:
        return "Name";
      case TYPE_TX_POWER:
        return "Transmit Power";
      case TYPE_CONNECTION_INTERVAL:
        return "Connect Interval";
    }
    return "Unknown Structure: " + type;
  }
}
