package com.sumup.merchant.reader.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * Stand-in for the SumUp card reader SDK's record of one card transaction (the SDK is served by
 * no registry this project can use), as the stand-in reader returns it under "tx-info".
 */
public class TransactionInfo implements Parcelable {

    private final String transactionCode;
    private final BigDecimal amount;
    private final String currency;
    private final String status;

    public TransactionInfo(String transactionCode, BigDecimal amount, String currency, String status) {
        this.transactionCode = transactionCode;
        this.amount = amount;
        this.currency = currency;
        this.status = status;
    }

    public String getTransactionCode() { return transactionCode; }
    public BigDecimal getAmount() { return amount; }
    public String getCurrency() { return currency; }
    public String getStatus() { return status; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(transactionCode);
        out.writeString(amount.toPlainString());
        out.writeString(currency);
        out.writeString(status);
    }

    public static final Creator<TransactionInfo> CREATOR = new Creator<TransactionInfo>() {
        @Override
        public TransactionInfo createFromParcel(Parcel in) {
            return new TransactionInfo(in.readString(), new BigDecimal(in.readString()), in.readString(), in.readString());
        }

        @Override
        public TransactionInfo[] newArray(int size) {
            return new TransactionInfo[size];
        }
    };
}
