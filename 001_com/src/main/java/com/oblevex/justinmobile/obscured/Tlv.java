/*
 * Holds one tag-length-value item made of a class, a form, a tag number and value bytes, with the
 * length read from the value array rather than stored. The short constructor defaults to private
 * class and primitive form.
 */
package com.oblevex.justinmobile.obscured;

public class Tlv {

    private TagClass tlvClass;
    private TagForm contentType;
    private long tagNumber;
    private byte[] value;

    public Tlv(long tagNumber, byte[] value) {
        this(TagClass.Private, TagForm.Primitive, tagNumber, value);
    }

    public Tlv(TagClass tlvClass, TagForm contentType, long tagNumber, byte[] value) {
        this.tlvClass = tlvClass;
        this.contentType = contentType;
        this.tagNumber = tagNumber;
        this.value = value;
    }

    public TagClass getTlvClass() {
        return tlvClass;
    }

    public TagForm getContentType() {
        return contentType;
    }

    public long getTagNumber() {
        return tagNumber;
    }

    public int getLength() {
        return value.length;
    }

    public byte[] getValue() {
        return value;
    }
}
