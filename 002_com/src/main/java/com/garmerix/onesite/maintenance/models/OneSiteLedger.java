/*
 * Holds one ledger transaction that Gson reads from JSON, with each @SerializedName giving the
 * JSON key. As a Parcelable it is passed between Android components. writeToParcel and the Parcel
 * constructor must handle the seven fields in the same order, because a parcel is read back by
 * position. CREATOR is the hook Android uses to rebuild the object from such a parcel.
 */
package com.garmerix.onesite.maintenance.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OneSiteLedger implements Parcelable {
    /**
     * The numeric and flag fields are boxed, so a value missing from the JSON stays null instead
     * of becoming 0 or false.
     */
    @Expose
    @SerializedName("LedgerTransactionId")
    private Integer LedgerTransactionId;

    @Expose
    @SerializedName("TrancID")
    private Integer TrancID;

    @Expose
    @SerializedName("TransactionName")
    private String TransactionName;

    @Expose
    @SerializedName("TransactionDescription")
    private String TransactionDescription;

    @Expose
    @SerializedName("IsOpen")
    private Boolean IsOpen;

    @Expose
    @SerializedName("Amount")
    private Double Amount;

    @Expose
    @SerializedName("OpenBalance")
    private Double OpenBalance;

    public Double getOpenBalance() {
        return OpenBalance;
    }

    public void setOpenBalance(Double openBalance) {
        OpenBalance = openBalance;
    }

    public Integer getLedgerTransactionId() {
        return LedgerTransactionId;
    }

    public void setLedgerTransactionId(Integer ledgerTransactionId) {
        LedgerTransactionId = ledgerTransactionId;
    }

    public Integer getTrancID() {
        return TrancID;
    }

    public void setTrancID(Integer trancID) {
        TrancID = trancID;
    }

    public String getTransactionName() {
        return TransactionName;
    }

    public void setTransactionName(String transactionName) {
        TransactionName = transactionName;
    }

    public String getTransactionDescription() {
        return TransactionDescription;
    }

    public void setTransactionDescription(String transactionDescription) {
        TransactionDescription = transactionDescription;
    }

    public Boolean getIsOpen() {
        return IsOpen;
    }

    public void setIsOpen(Boolean isOpen) {
        IsOpen = isOpen;
    }

    public Double getAmount() {
        return Amount;
    }

    public void setAmount(Double amount) {
        Amount = amount;
    }


    /**
     * Every field starts null.
     */
    public OneSiteLedger() {
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the boxed types because it writes a type tag and accepts null;
        // writeString also accepts null.
        dest.writeValue(this.LedgerTransactionId);
        dest.writeValue(this.TrancID);
        dest.writeString(this.TransactionName);
        dest.writeString(this.TransactionDescription);
        dest.writeValue(this.IsOpen);
        dest.writeValue(this.Amount);
        dest.writeValue(this.OpenBalance);
    }

    protected OneSiteLedger(Parcel in) {
        // Reads back in exactly the order written. Each readValue result is cast to the type
        // written, so reordering either side would assign values to the wrong fields or fail the
        // cast.
        this.LedgerTransactionId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.TrancID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.TransactionName = in.readString();
        this.TransactionDescription = in.readString();
        this.IsOpen = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.Amount = (Double) in.readValue(Double.class.getClassLoader());
        this.OpenBalance = (Double) in.readValue(Double.class.getClassLoader());

    }

    /**
     * Required by Parcelable; newArray lets Android allocate typed arrays of this class.
     */
    public static final Creator<OneSiteLedger> CREATOR = new Creator<OneSiteLedger>() {
        @Override
        public OneSiteLedger createFromParcel(Parcel source) {
            return new OneSiteLedger(source);
        }

        @Override
        public OneSiteLedger[] newArray(int size) {
            return new OneSiteLedger[size];
        }
    };
}
