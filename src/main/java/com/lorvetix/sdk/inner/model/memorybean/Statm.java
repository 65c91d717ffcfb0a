/*
 * Snapshots /proc/<pid>/statm and splits it on whitespace. Two getters scale the first two values
 * by 1024, and an unparseable value is reported and yields 0. Parceling appends the field array
 * after ProcFile's path and contents.
 */
package com.lorvetix.sdk.inner.model.memorybean;

import android.os.Parcel;

import com.lorvetix.sdk.error.ErrorHandlerProvider;

import java.io.IOException;

@SuppressWarnings("unused")
class Statm extends ProcFile {

    public final String[] fields;

    private Statm(String path) throws IOException {
        super(path);
        // Empty contents split into [""], so both getters hit a NumberFormatException and return
        // 0.
        fields = contents.split("\\s+");
    }

    public static Statm forPid(int pid) throws IOException {
        return new Statm(String.format("/proc/%d/statm", pid));
    }

    public long getSize() {
        long result = 0;
        try {
            // "100 50" gives 102400 here and 51200 from getResidentSize. A missing field throws
            // ArrayIndexOutOfBoundsException, which is not caught.
            result = Long.parseLong(fields[0]) * 1024L;
        } catch (NumberFormatException e) {
            ErrorHandlerProvider.getErrorHandler().report(e);
        }
        return result;
    }

    public long getResidentSize() {
        long result = 0;
        try {
            result = Long.parseLong(fields[1]) * 1024L;
        } catch (NumberFormatException e) {
            ErrorHandlerProvider.getErrorHandler().report(e);
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringArray(fields);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public Statm createFromParcel(Parcel source) {
            return new Statm(source);
        }

        @Override
        public Statm[] newArray(int size) {
            return new Statm[size];
        }
    };

    private Statm(Parcel in) {
        super(in);
        // Reads the array after super(in) has consumed the path and contents, matching the write
        // order.
        this.fields = in.createStringArray();

    }

}
