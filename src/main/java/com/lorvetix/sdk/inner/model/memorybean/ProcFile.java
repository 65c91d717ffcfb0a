/*
 * A File subclass that reads a text file fully when constructed and keeps that text as contents.
 * Cgroup, Stat and Statm build on it through their forPid factories. length reports the snapshot's
 * size. When parceled, the path is written and then the contents, and subclasses append their own
 * data after both.
 */
package com.lorvetix.sdk.inner.model.memorybean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

@SuppressWarnings("WeakerAccess")
class ProcFile extends File implements Parcelable {

    public final String contents;

    protected ProcFile(String path) throws IOException {
        super(path);
        contents = readFile(path);
    }

    /**
     * Joins lines with '\n' and adds no trailing newline. readLine drops "\r\n" as well, so
     * "a\nb\n" becomes "a\nb", and an empty file becomes "".
     */
    static String readFile(String path) throws IOException {
        String line;
        StringBuilder contents = new StringBuilder();
        BufferedReader reader = new BufferedReader(new FileReader(path));
        try {
            if ((line = reader.readLine()) != null) {
                contents.append(line);
            }
            while ((line = reader.readLine()) != null) {
                contents.append('\n').append(line);
            }
        } finally {
            // Closes the reader even when readLine throws, and the IOException still reaches the
            // caller.
            reader.close();
        }
        return contents.toString();
    }

    @Override
    public long length() {
        return contents.length();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getAbsolutePath());
        dest.writeString(contents);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ProcFile createFromParcel(Parcel source) {
            return new ProcFile(source);
        }

        @Override
        public ProcFile[] newArray(int size) {
            return new ProcFile[size];
        }
    };

    /**
     * Reads the path and then the contents, mirroring writeToParcel. The file is not read again.
     */
    protected ProcFile(Parcel in) {
        super(in.readString());
        contents = in.readString();
    }
}
