/*
 * Describes a payment method by numeric type, display text, whether the driver collects the money,
 * and an optional QR code type, with four shared constants and a list of them. Instances pass
 * between Android components through Parcelable. getSelectPaymentType maps a type number back to a
 * constant or to a fresh instance. Equality looks at type and description only.
 */
package com.torvidex.phoenixashes.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

public class Payment implements Parcelable{
    /**
     * WeiXin and AliPay share type 22 and differ only in description and QR code type, 46 versus
     * 45.
     */
    public static final Payment WeiXin = new Payment(22, "微信",false, 46);
    public static final Payment AliPay = new Payment(22, "支付宝",false, 45);
    public static final Payment Cash = new Payment(1, "现金",true, null);
    public static final Payment POS = new Payment(6, "POS",false, null);
    /**
     * Declared after the four constants, so static initialisation fills the list with non-null
     * references; the list is mutable and shared, so a change made through getPaymentList is seen
     * by every caller.
     */
    public static final ArrayList<Payment> paymentList = new ArrayList<>(Arrays.asList(AliPay, Cash, POS, WeiXin));
    private int paymentType;
    private String paymentTypeDesc;
    private boolean isNeedDriverCollection;
    private Integer qrCodeType;
    public Payment(int paymentType, String paymentTypeDesc, boolean isNeedDriverCollection, Integer qrCodeType) {
        this.paymentType = paymentType;
        this.paymentTypeDesc = paymentTypeDesc;
        this.isNeedDriverCollection = isNeedDriverCollection;
        this.qrCodeType = qrCodeType;
    }

    /**
     * Reads in the same order writeToParcel writes: int, string, byte, then value. Both must change
     * together.
     */
    Payment(Parcel in) {
        paymentType = in.readInt();
        paymentTypeDesc = in.readString();
        isNeedDriverCollection = in.readByte() != 0;
        // A null qrCodeType written by writeValue is read back as null, so Cash and POS keep their
        // null QR code type through the round trip.
        qrCodeType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(paymentType);
        dest.writeString(paymentTypeDesc);
        dest.writeByte((byte) (isNeedDriverCollection ? 1 : 0));
        dest.writeValue(qrCodeType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel in) {
            return new Payment(in);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };

    public int getPaymentType() {
        return paymentType;
    }

    public String getPaymentTypeDesc() {
        return paymentTypeDesc;
    }

    public boolean isNeedDriverCollection() {
        return isNeedDriverCollection;
    }

    public Integer getQrCodeType() {
        return qrCodeType;
    }

    public static Payment getSelectPaymentType(int selectPaymentType,String paymentTypeDesc){
        Payment payment;
        // Only 1 and 6 return shared constants, and both ignore paymentTypeDesc; type 22 gets a
        // new object, so getSelectPaymentType(22, "微信") equals WeiXin but has qrCodeType null.
        switch (selectPaymentType){
            case 1:
                payment = Payment.Cash;
                break;
            case 6:
                payment = Payment.POS;
                break;
            default:
                payment = new Payment(selectPaymentType,paymentTypeDesc,false,null);
        }
        return payment;
    }

    @Override
    public String toString() {
        return paymentTypeDesc;
    }

    public static ArrayList<Payment> getPaymentList(){
        return paymentList;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Payment payment = (Payment) o;
        // qrCodeType and the collection flag are ignored, and this.paymentTypeDesc must be
        // non-null; hashCode uses only paymentType, so WeiXin and AliPay hash alike yet stay
        // unequal.
        return paymentType == payment.paymentType && paymentTypeDesc.equals(payment.getPaymentTypeDesc());
    }

    @Override
    public int hashCode() {
        return paymentType;
    }
}
