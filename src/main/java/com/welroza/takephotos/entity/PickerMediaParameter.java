/*
 * Builder-style options for the media picker. Each setter returns this so calls chain, and the
 * object travels through an intent as a Parcelable. The parcel carries type, min, max and
 * requestCode in that order. createFromParcel reads them back in that order into a fresh default
 * instance, so a new field must be added to both methods in the same position.
 */
package com.welroza.takephotos.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Picker options: type 1 picture, 2 video, 3 audio. The defaults pick exactly one picture.
 */
public class PickerMediaParameter implements Parcelable {
    private int type = 1;
    private int min = 1;
    private int max = 1;
    /**
     * Stays 0 unless requestCode() is called.
     */
    private int requestCode;

    public PickerMediaParameter() {
    }

    public int getType() {
        return type;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public PickerMediaParameter picture() {
        type = 1;
        return this;
    }

    public PickerMediaParameter video() {
        type = 2;
        return this;
    }

    public PickerMediaParameter audio() {
        type = 3;
        return this;
    }

    /**
     * min and max are stored exactly as given. Nothing here checks that min is at most max or that
     * either is positive.
     */
    public PickerMediaParameter min(int min) {
        this.min = min;
        return this;
    }

    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }

    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(min);
        dest.writeInt(max);
        dest.writeInt(requestCode);
    }

    public static final Creator<PickerMediaParameter> CREATOR = new Creator<PickerMediaParameter>() {
        @Override
        public PickerMediaParameter createFromParcel(Parcel in) {
            PickerMediaParameter p = new PickerMediaParameter();
            p.type = in.readInt();
            p.min = in.readInt();
            p.max = in.readInt();
            p.requestCode = in.readInt();
            return p;
        }

        @Override
        public PickerMediaParameter[] newArray(int size) {
            return new PickerMediaParameter[size];
        }
    };
}
