package com.lorvetix.sdk.inner.model.memorybean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvetix.sdk.error.ErrorHandlerProvider;

/**
 * One cgroup line. For "3:cpu,cpuacct:/bg", id is 3, controllers is "cpu,cpuacct" and group is
 * "/bg".
 */
@SuppressWarnings("unused")
class ControlGroup implements Parcelable {

    public int id;
    String controllers;
    String group;

    protected ControlGroup(String line) {
        try {
            // Only the first three colon-separated fields are kept. Fewer than three throws
            // ArrayIndexOutOfBoundsException, which this constructor does not catch. The id is
            // parsed last, so a bad id leaves controllers and group set.
            String[] frags = line.split(":");
            this.controllers = frags[1];
            this.group = frags[2];
            this.id = Integer.parseInt(frags[0]);
        } catch (NumberFormatException e) {
            ErrorHandlerProvider.getErrorHandler().report(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, controllers, group must match the order the Parcel constructor reads
        // them.
        dest.writeInt(this.id);
        dest.writeString(this.controllers);
        dest.writeString(this.group);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new ControlGroup(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new ControlGroup[size];
        }
    };

    protected ControlGroup(Parcel in) {
        this.id = in.readInt();
        this.controllers = in.readString();
        this.group = in.readString();
    }
}
