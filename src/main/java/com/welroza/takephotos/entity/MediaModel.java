/*
 * Immutable record of one media file's name, path and duration, passed in intents as a Parcelable
 * and also Serializable. writeToParcel writes name, path, duration in that order, and
 * createFromParcel reads them back in the same order, so both must change together.
 */
package com.welroza.takephotos.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MediaModel implements Parcelable, Serializable {
    private final String name;
    private final String path;
    /**
     * Zero or less marks an item with no duration, which MediaAdapter then shows by name alone.
     */
    private final long duration;

    public MediaModel(String name, String path, long duration) {
        this.name = name;
        this.path = path;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(duration);
    }

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in.readString(), in.readString(), in.readLong());
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
}
