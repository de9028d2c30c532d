/*
 * Holds a card payment's billing address as plain mutable fields and carries it across Android
 * Parcels. writeToParcel writes the nine fields in a fixed order, the protected Parcel constructor
 * reads them back in that same order, and CREATOR wraps that constructor so Parcel readers can
 * rebuild single instances and arrays.
 */
package com.garmerix.onesite.maintenance.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Billing address of a card payment; travels inside OneSitePayMent's parcel.
 */
public class OneSiteBillAddress implements Parcelable {
    private String email;
    /**
     * A boxed Boolean, so it can be null, unlike the String fields' primitive counterparts; it is
     * written with writeValue rather than a primitive boolean writer so that null survives the
     * round trip.
     */
    private Boolean eBillDelivery;
    private String addressType;
    private String address1;
    private String address2;
    private String city;
    private String stateRegion;
    private String postalCode;
    private String country;

    public OneSiteBillAddress() {
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Boolean geteBillDelivery() {
        return eBillDelivery;
    }

    public void seteBillDelivery(Boolean eBillDelivery) {
        this.eBillDelivery = eBillDelivery;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStateRegion() {
        return stateRegion;
    }

    public void setStateRegion(String stateRegion) {
        this.stateRegion = stateRegion;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    @Override
    public int describeContents() {
        // None of the fields hold file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in the same order by the Parcel constructor.
        dest.writeString(this.email);
        // writeValue stores a type tag before the value, which lets a null Boolean round-trip; the
        // matching readValue in the Parcel constructor depends on that tag.
        dest.writeValue(this.eBillDelivery);
        dest.writeString(this.addressType);
        dest.writeString(this.address1);
        dest.writeString(this.address2);
        dest.writeString(this.city);
        dest.writeString(this.stateRegion);
        dest.writeString(this.postalCode);
        dest.writeString(this.country);
    }

    /**
     * Field reads must stay in exactly the order writeToParcel uses; inserting or reordering one
     * field here alone makes every later field read another field's bytes.
     */
    protected OneSiteBillAddress(Parcel in) {
        this.email = in.readString();
        // readValue returns Object, so the cast restores the Boolean, or null if null was written.
        this.eBillDelivery = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.addressType = in.readString();
        this.address1 = in.readString();
        this.address2 = in.readString();
        this.city = in.readString();
        this.stateRegion = in.readString();
        this.postalCode = in.readString();
        this.country = in.readString();
    }

    /**
     * Parcelable requires a public static field with exactly this name; Parcel readers look it up
     * to rebuild instances.
     */
    public static final Creator<OneSiteBillAddress> CREATOR = new Creator<OneSiteBillAddress>() {
        @Override
        public OneSiteBillAddress createFromParcel(Parcel source) {
            return new OneSiteBillAddress(source);
        }

        @Override
        public OneSiteBillAddress[] newArray(int size) {
            return new OneSiteBillAddress[size];
        }
    };
}
