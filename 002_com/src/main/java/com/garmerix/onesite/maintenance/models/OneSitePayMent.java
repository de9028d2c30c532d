/*
 * Carries one payment's details, the payer's name, resident identifiers and a bill address between
 * Android components as a Parcelable. The object is flattened by writeToParcel and rebuilt by the
 * protected Parcel constructor, which must read the fields back in exactly the order and with the
 * same Parcel calls used to write them. Apart from that pair, the class only holds fields with
 * plain getters and setters.
 */
package com.garmerix.onesite.maintenance.models;

import android.os.Parcel;
import android.os.Parcelable;

public class OneSitePayMent implements Parcelable {

    /**
     * The two account type fields are primitive ints, so an unset value is 0, not null.
     */
    private int accountType;
    private int bankAccountType;
    /**
     * Boxed numbers and flags may be null; they are written with writeValue, which keeps null
     * through the round trip.
     */
    private Double amount;
    private Double convienceFee;
    private String accountNumber;
    private String cvv;
    private String accountReferenceId;
    private String rountingNumber;
    private String expirationMonth;
    private String expirationYear;
    /**
     * The getter and setter for this Boolean are named getDeposit and setDeposit, without the "is"
     * prefix of the field name.
     */
    private Boolean isDeposit;
    private String lastName;
    private String firstName;
    private String middleName;
    private Long residentMemberId;
    private Long residentHouseholdId;
    /**
     * The nested address travels inside the same parcel through writeParcelable and
     * readParcelable.
     */
    private OneSiteBillAddress billAddress;

    public OneSiteBillAddress getBillAddress() {
        return billAddress;
    }

    public void setBillAddress(OneSiteBillAddress billAddress) {
        this.billAddress = billAddress;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getBankAccountType() {
        return bankAccountType;
    }

    public void setBankAccountType(int bankAccountType) {
        this.bankAccountType = bankAccountType;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getConvienceFee() {
        return convienceFee;
    }

    public void setConvienceFee(Double convienceFee) {
        this.convienceFee = convienceFee;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountReferenceId() {
        return accountReferenceId;
    }

    public void setAccountReferenceId(String accountReferenceId) {
        this.accountReferenceId = accountReferenceId;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public String getRountingNumber() {
        return rountingNumber;
    }

    public void setRountingNumber(String rountingNumber) {
        this.rountingNumber = rountingNumber;
    }

    public String getExpirationMonth() {
        return expirationMonth;
    }

    public void setExpirationMonth(String expirationMonth) {
        this.expirationMonth = expirationMonth;
    }

    public String getExpirationYear() {
        return expirationYear;
    }

    public void setExpirationYear(String expirationYear) {
        this.expirationYear = expirationYear;
    }

    public Boolean getDeposit() {
        return isDeposit;
    }

    public void setDeposit(Boolean deposit) {
        isDeposit = deposit;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public Long getResidentMemberId() {
        return residentMemberId;
    }

    public void setResidentMemberId(Long residentMemberId) {
        this.residentMemberId = residentMemberId;
    }

    public Long getResidentHouseholdId() {
        return residentHouseholdId;
    }

    public void setResidentHouseholdId(Long residentHouseholdId) {
        this.residentHouseholdId = residentHouseholdId;
    }

    /**
     * The no-argument constructor leaves the ints at 0 and every object field null until the
     * setters run.
     */
    public OneSitePayMent() {
    }


    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format; the Parcel constructor reads the same sequence, so
        // adding or moving a field means changing both methods together.
        dest.writeInt(this.accountType);
        dest.writeInt(this.bankAccountType);
        dest.writeValue(this.amount);
        dest.writeValue(this.convienceFee);
        dest.writeString(this.accountNumber);
        dest.writeString(this.cvv);
        dest.writeString(this.accountReferenceId);
        dest.writeString(this.rountingNumber);
        dest.writeString(this.expirationMonth);
        dest.writeString(this.expirationYear);
        dest.writeValue(this.isDeposit);
        // firstName is written before lastName even though the fields are declared the other way
        // round; the reader follows this write order.
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.middleName);
        dest.writeValue(this.residentMemberId);
        dest.writeValue(this.residentHouseholdId);
        // writeParcelable records the address's class name with its contents, and a null address
        // is allowed.
        dest.writeParcelable(this.billAddress, flags);
    }

    protected OneSitePayMent(Parcel in) {
        this.accountType = in.readInt();
        this.bankAccountType = in.readInt();
        // readValue returns the boxed value or null, matching each writeValue on the write side.
        this.amount = (Double) in.readValue(Double.class.getClassLoader());
        this.convienceFee = (Double) in.readValue(Double.class.getClassLoader());
        this.accountNumber = in.readString();
        this.cvv = in.readString();
        this.accountReferenceId = in.readString();
        this.rountingNumber = in.readString();
        this.expirationMonth = in.readString();
        this.expirationYear = in.readString();
        this.isDeposit = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.middleName = in.readString();
        this.residentMemberId = (Long) in.readValue(Long.class.getClassLoader());
        this.residentHouseholdId = (Long) in.readValue(Long.class.getClassLoader());
        // The OneSiteBillAddress class loader is passed so the nested Parcelable can be found when
        // it is unmarshalled.
        this.billAddress = in.readParcelable(OneSiteBillAddress.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances and arrays from a parcel;
     * it just delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<OneSitePayMent> CREATOR = new Parcelable.Creator<OneSitePayMent>() {
        @Override
        public OneSitePayMent createFromParcel(Parcel source) {
            return new OneSitePayMent(source);
        }

        @Override
        public OneSitePayMent[] newArray(int size) {
            return new OneSitePayMent[size];
        }
    };
}
