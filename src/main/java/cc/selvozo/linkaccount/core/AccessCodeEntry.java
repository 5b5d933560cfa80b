/*
 * Holds one access code with its operator type, mobile and creation time, and can be passed
 * between Android components as a Parcelable. The creation time is set when the object is built
 * and isExpired compares it against a fixed nine-minute window. The Parcel constructor and
 * writeToParcel must keep the same field order so that a round trip restores each field.
 */
package cc.selvozo.linkaccount.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Token实体类
 */
public class AccessCodeEntry implements Parcelable {

    public int operatorType;
    public String accessCode;
    /**
     * Set at construction. The Parcel constructor overwrites it with the sent value, so an
     * unparcelled entry keeps its original age instead of restarting the window.
     */
    public long timeStamp = System.currentTimeMillis();
    public String mobile;

    public void setOperatorType(int operatorType) {
        this.operatorType = operatorType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getOperatorType() {
        return operatorType;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public AccessCodeEntry() {
    }

    /**
     * 储存对象有效期为9分钟
     */
    public boolean isExpired() {
        // 9 * 60 * 1000 = 540000 ms. An entry stamped at t is expired only once more than 540000
        // ms have passed, so at exactly 540000 ms it still counts as valid.
        return (System.currentTimeMillis() - timeStamp) > (9 * 60 * 1000);
    }

    @Override
    public String toString() {
        return "AccessCodeEntry{" +
                "operatorType=" + operatorType +
                ", timeStamp=" + timeStamp +
                ", accessCode='" + accessCode + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }

    // 序列化传递
    public static final Creator<AccessCodeEntry> CREATOR = new Creator<AccessCodeEntry>() {
        @Override
        public AccessCodeEntry createFromParcel(Parcel source) {
            return new AccessCodeEntry(source);
        }

        @Override
        public AccessCodeEntry[] newArray(int size) {
            return new AccessCodeEntry[size];
        }
    };

    /**
     * Reads in the order writeToParcel writes: the int, the long, then the two strings. Changing
     * one side alone shifts every later field.
     */
    public AccessCodeEntry(Parcel in) {
        this.operatorType = in.readInt();
        this.timeStamp = in.readLong();
        this.accessCode = in.readString();
        this.mobile = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(operatorType);
        dest.writeLong(timeStamp);
        dest.writeString(accessCode);
        dest.writeString(mobile);
    }
}
