/*
 * Holds one order record of seven values: order id and number, user id, pay type, pay count,
 * creation time and status. Extending LitePal's DataSupport lets instances be saved and queried as
 * database rows, and Parcelable lets them be passed in an Intent or Bundle. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order, or a round trip puts values
 * into the wrong fields.
 */
package com.seldevo.mhsb.bean.cloud.shop.vo;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class CloudShopOrderVo extends DataSupport implements Parcelable {

    private int corderId;
    private String corderNo;
    private int userId;
    private String payType;

    public int getCorderId() {
        return corderId;
    }

    public void setCorderId(int corderId) {
        this.corderId = corderId;
    }

    public String getCorderNo() {
        return corderNo;
    }

    public void setCorderNo(String corderNo) {
        this.corderNo = corderNo;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getPayNum() {
        return payNum;
    }

    public void setPayNum(int payNum) {
        this.payNum = payNum;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * These fields are declared after the accessors but still belong to the parcel and toString
     * output. Their place in the source has no effect, because writeToParcel alone fixes the
     * parcel order.
     */
    private int payNum;
    private String create_time;



    private int status;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes int, string, int, string, int, string, int. The constructor below reads exactly
        // this sequence, so a new field must be added at the same position in both places.
        dest.writeInt(this.corderId);
        dest.writeString(this.corderNo);
        dest.writeInt(this.userId);
        dest.writeString(this.payType);
        dest.writeInt(this.payNum);
        dest.writeString(this.create_time);
        dest.writeInt(this.status);
    }

    /**
     * Empty instance, filled afterwards through the setters.
     */
    public CloudShopOrderVo() {
    }

    /**
     * Reads the seven values back in the written order. A Parcel keeps no field names, so swapping
     * two reads of the same type would exchange those fields without any error.
     */
    protected CloudShopOrderVo(Parcel in) {
        this.corderId = in.readInt();
        this.corderNo = in.readString();
        this.userId = in.readInt();
        this.payType = in.readString();
        this.payNum = in.readInt();
        this.create_time = in.readString();
        this.status = in.readInt();
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling. newArray only allocates an
     * array of the given size, with every slot null.
     */
    public static final Creator<CloudShopOrderVo> CREATOR = new Creator<CloudShopOrderVo>() {
        @Override
        public CloudShopOrderVo createFromParcel(Parcel source) {
            return new CloudShopOrderVo(source);
        }

        @Override
        public CloudShopOrderVo[] newArray(int size) {
            return new CloudShopOrderVo[size];
        }
    };

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null shows as 'null' and can be told
        // apart from the numeric fields.
        return "CloudShopOrderVo{" +
                "corderId=" + corderId +
                ", corderNo='" + corderNo + '\'' +
                ", userId=" + userId +
                ", payType='" + payType + '\'' +
                ", payNum=" + payNum +
                ", create_time='" + create_time + '\'' +
                ", status=" + status +
                '}';
    }
}
