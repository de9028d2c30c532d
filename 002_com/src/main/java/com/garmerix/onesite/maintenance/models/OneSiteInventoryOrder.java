/*
 * Holds one inventory order line together with details of its inventory item, and lets Android
 * pass it between components by flattening it into a Parcel. writeToParcel writes the fields in a
 * fixed order, the Parcel constructor reads them back in that same order, and CREATOR builds
 * instances from a Parcel through that constructor. The two field lists must stay aligned one for
 * one. Nullable Long fields go through writeValue so that null survives the round trip, and the
 * order date travels as a long with -1 standing for null.
 */
package com.garmerix.onesite.maintenance.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class OneSiteInventoryOrder implements Parcelable {
    private Long orderId;
    private String purchaseOrderNumber;
    private Long receiveQuantity;
    private Long receiveLocation;
    private String  serialNumber;
    /**
     * Parcelled as its millisecond time, with -1 reserved for null, so a date whose getTime() is
     * exactly -1 reads back as null.
     */
    private Date orderDate;
    private Long orderQuantity;
    private Long listPrice;
    private Long remainingQuantity;

    private Long inventoryItemId;
    private String itemName;
    private String itemDescription;
    private String imageUrl;
    private String NSN;
    private String purchaseValue;
    private String supplierCode;
    private String supplierName;
    private Long quantity;
    private String locationName;
    /**
     * A String here, while receiveLocation is a Long; the two are stored and parcelled
     * independently.
     */
    private String locationId;
    /**
     * Primitive, so it defaults to false and is never null; its accessors follow the bean form
     * isSerialized()/setSerialized().
     */
    private boolean isSerialized;
    private Long unitOfMeasure;

    /**
     * Written to the parcel like the order data, so the selected state survives being passed to
     * another component.
     */
    private boolean selected;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }


    public String getPurchaseOrderNumber() {
        return purchaseOrderNumber;
    }

    public void setPurchaseOrderNumber(String purchaseOrderNumber) {
        this.purchaseOrderNumber = purchaseOrderNumber;
    }

    public Long getReceiveQuantity() {
        return receiveQuantity;
    }

    public void setReceiveQuantity(Long receiveQuantity) {
        this.receiveQuantity = receiveQuantity;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(Date orderDate) {
        this.orderDate = orderDate;
    }

    public Long getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(Long orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public Long getListPrice() {
        return listPrice;
    }

    public void setListPrice(Long listPrice) {
        this.listPrice = listPrice;
    }

    public Long getRemainingQuantity() {
        return remainingQuantity;
    }

    public void setRemainingQuantity(Long remainingQuantity) {
        this.remainingQuantity = remainingQuantity;
    }

    public Long getInventoryItemId() {
        return inventoryItemId;
    }

    public void setInventoryItemId(Long inventoryItemId) {
        this.inventoryItemId = inventoryItemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getNSN() {
        return NSN;
    }

    public void setNSN(String NSN) {
        this.NSN = NSN;
    }

    public String getPurchaseValue() {
        return purchaseValue;
    }

    public void setPurchaseValue(String purchaseValue) {
        this.purchaseValue = purchaseValue;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public Long getQuantity() {
        return quantity;
    }

    public void setQuantity(Long quantity) {
        this.quantity = quantity;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public boolean isSerialized() {
        return isSerialized;
    }

    public void setSerialized(boolean serialized) {
        isSerialized = serialized;
    }

    public Long getUnitOfMeasure() {
        return unitOfMeasure;
    }

    public void setUnitOfMeasure(Long unitOfMeasure) {
        this.unitOfMeasure = unitOfMeasure;
    }


    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setReceiveLocation(Long receiveLocation) {
        this.receiveLocation = receiveLocation;
    }

    public Long getReceiveLocation() {
        return receiveLocation;
    }

    /**
     * Needed because declaring the Parcel constructor removes the implicit one; leaves every Long,
     * String and Date field null and both booleans false.
     */
    public OneSiteInventoryOrder() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so a null Long is written as a null marker;
        // writeLong would unbox the Long and throw on null.
        dest.writeValue(this.orderId);
        dest.writeString(this.purchaseOrderNumber);
        dest.writeValue(this.receiveQuantity);
        dest.writeValue(this.receiveLocation);
        dest.writeString(this.serialNumber);
        // Example: a date at 1000 ms is written as 1000, while a null date is written as -1.
        dest.writeLong(this.orderDate != null ? this.orderDate.getTime() : -1);
        dest.writeValue(this.orderQuantity);
        dest.writeValue(this.listPrice);
        dest.writeValue(this.remainingQuantity);
        dest.writeValue(this.inventoryItemId);
        dest.writeString(this.itemName);
        dest.writeString(this.itemDescription);
        dest.writeString(this.imageUrl);
        dest.writeString(this.NSN);
        dest.writeString(this.purchaseValue);
        dest.writeString(this.supplierCode);
        dest.writeString(this.supplierName);
        dest.writeValue(this.quantity);
        dest.writeString(this.locationName);
        dest.writeString(this.locationId);
        // Booleans go out as a single byte, 1 for true and 0 for false, and are read back as "not
        // zero".
        dest.writeByte(this.isSerialized ? (byte) 1 : (byte) 0);
        dest.writeValue(this.unitOfMeasure);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read in exactly the order writeToParcel wrote; adding, removing or reordering a field
     * on only one side shifts every later read onto the wrong value.
     */
    protected OneSiteInventoryOrder(Parcel in) {
        // readValue returns Object, so each value is cast back to Long; the class loader lets it
        // resolve the type tag written by writeValue.
        this.orderId = (Long) in.readValue(Long.class.getClassLoader());
        this.purchaseOrderNumber = in.readString();
        this.receiveQuantity = (Long) in.readValue(Long.class.getClassLoader());
        this.receiveLocation = (Long) in.readValue(Long.class.getClassLoader());
        this.serialNumber = in.readString();
        long tmpOrderDate = in.readLong();
        // Turns the -1 sentinel back into null, and any other value into a Date with that
        // millisecond time.
        this.orderDate = tmpOrderDate == -1 ? null : new Date(tmpOrderDate);
        this.orderQuantity = (Long) in.readValue(Long.class.getClassLoader());
        this.listPrice = (Long) in.readValue(Long.class.getClassLoader());
        this.remainingQuantity = (Long) in.readValue(Long.class.getClassLoader());
        this.inventoryItemId = (Long) in.readValue(Long.class.getClassLoader());
        this.itemName = in.readString();
        this.itemDescription = in.readString();
        this.imageUrl = in.readString();
        this.NSN = in.readString();
        this.purchaseValue = in.readString();
        this.supplierCode = in.readString();
        this.supplierName = in.readString();
        this.quantity = (Long) in.readValue(Long.class.getClassLoader());
        this.locationName = in.readString();
        this.locationId = in.readString();
        this.isSerialized = in.readByte() != 0;
        this.unitOfMeasure = (Long) in.readValue(Long.class.getClassLoader());
        this.selected = in.readByte() != 0;
    }

    /**
     * Parcelable requires this public static field; unparcelling code finds it by name and calls
     * it to build instances.
     */
    public static final Creator<OneSiteInventoryOrder> CREATOR = new Creator<OneSiteInventoryOrder>() {
        @Override
        public OneSiteInventoryOrder createFromParcel(Parcel source) {
            return new OneSiteInventoryOrder(source);
        }

        @Override
        public OneSiteInventoryOrder[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when a whole array of orders
            // is unparcelled.
            return new OneSiteInventoryOrder[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcelled contents hold no file descriptors.
        return 0;
    }
}
