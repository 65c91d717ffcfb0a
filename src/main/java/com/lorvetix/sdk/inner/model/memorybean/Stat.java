/*
 * Snapshots /proc/<pid>/stat and splits it into whitespace-separated fields, keeping the
 * parenthesised name as one field. Each getter parses the field at a fixed index without catching
 * anything. If fields is null, every getter except getName throws NullPointerException. A short
 * line throws ArrayIndexOutOfBoundsException, and non-numeric text throws NumberFormatException.
 * Each index is one less than the field's position counting from 1.
 */
package com.lorvetix.sdk.inner.model.memorybean;

import android.os.Parcel;
import android.text.TextUtils;

import java.io.IOException;

@SuppressWarnings("unused")
class Stat extends ProcFile {

    private String[] fields;

    private Stat(String path) throws IOException {
        super(path);
        try {
            if (!TextUtils.isEmpty(contents)) {
                // The name in parentheses may hold spaces, so it is kept whole as fields[1].
                int open = contents.indexOf('('), close = contents.lastIndexOf(')');
                // Requires text before '(', and lastIndexOf lets a ')' inside the name survive.
                // For "123 (my app) S 1", open is 4 and close is 11. That gives fields[0] "123",
                // fields[1] "(my app)" and fields[2] "S".
                if (open > 0 && close > open) {
                    String[] rest = contents.substring(close + 1).trim().split("\\s+");
                    fields = new String[rest.length + 2];
                    fields[0] = contents.substring(0, open).trim();
                    fields[1] = contents.substring(open, close + 1);
                    System.arraycopy(rest, 0, fields, 2, rest.length);
                } else {
                    // Here a name containing spaces would split into several fields and shift
                    // every later index.
                    fields = contents.split("\\s+");
                }
            } else {
                fields = null;
            }
        } catch (Exception ignore) {
            // Any parse failure leaves fields null rather than partly filled.
            fields = null;
        }
    }

    public static Stat forPid(int pid) throws IOException {
        return new Stat(String.format("/proc/%d/stat", pid));
    }

    public int getPid() {
        return Integer.parseInt(fields[0]);
    }

    public String getName() {
        // The only getter guarded against null. It strips every parenthesis, including ones inside
        // the name, so "(a)b)" gives "ab".
        return fields != null && fields.length > 2 ? fields[1].replace("(", "").replace(")", "") : "";
    }

    public char getState() {
        // Takes the first character of the state field, so "S" gives 'S'. An empty field would
        // throw StringIndexOutOfBoundsException.
        return fields[2].charAt(0);
    }

    public int getPpid() {
        return Integer.parseInt(fields[3]);
    }

    public int getPgrp() {
        return Integer.parseInt(fields[4]);
    }

    public int getSession() {
        return Integer.parseInt(fields[5]);
    }

    public int getTtyNr() {
        return Integer.parseInt(fields[6]);
    }

    public int getTpgid() {
        return Integer.parseInt(fields[7]);
    }

    public int flags() {
        return Integer.parseInt(fields[8]);
    }

    public long getMinflt() {
        return Long.parseLong(fields[9]);
    }

    public long getCminflt() {
        return Long.parseLong(fields[10]);
    }

    public long getMajflt() {
        return Long.parseLong(fields[11]);
    }

    public long getCmajflt() {
        return Long.parseLong(fields[12]);
    }

    public long getUtime() {
        return Long.parseLong(fields[13]);
    }

    public long getStime() {
        return Long.parseLong(fields[14]);
    }

    public long getCutime() {
        return Long.parseLong(fields[15]);
    }

    public long getCstime() {
        return Long.parseLong(fields[16]);
    }

    public long getPriority() {
        return Long.parseLong(fields[17]);
    }

    public int getNice() {
        // Integer.parseInt accepts a leading minus, so a negative value such as "-20" parses.
        return Integer.parseInt(fields[18]);
    }

    public long getNumThreads() {
        return Long.parseLong(fields[19]);
    }

    public long getItRealValue() {
        return Long.parseLong(fields[20]);
    }

    public long getStartTime() {
        return Long.parseLong(fields[21]);
    }

    public long getVsize() {
        return Long.parseLong(fields[22]);
    }

    public long getRss() {
        // Returns the stored count unscaled, unlike Statm, which multiplies its values by 1024.
        return Long.parseLong(fields[23]);
    }

    public long getRsslim() {
        return Long.parseLong(fields[24]);
    }

    public long getStartCode() {
        return Long.parseLong(fields[25]);
    }

    public long getEndCode() {
        return Long.parseLong(fields[26]);
    }

    public long getStartStack() {
        return Long.parseLong(fields[27]);
    }

    public long getKstkEsp() {
        return Long.parseLong(fields[28]);
    }

    public long getKstkEip() {
        return Long.parseLong(fields[29]);
    }

    public long getSignal() {
        return Long.parseLong(fields[30]);
    }

    public long getBlocked() {
        return Long.parseLong(fields[31]);
    }

    public long getSigIgnore() {
        return Long.parseLong(fields[32]);
    }

    public long getSigCatch() {
        return Long.parseLong(fields[33]);
    }

    public long getWchan() {
        return Long.parseLong(fields[34]);
    }

    public long getNswap() {
        return Long.parseLong(fields[35]);
    }

    public long getCnswap() {
        return Long.parseLong(fields[36]);
    }

    public int getExitSignal() {
        return Integer.parseInt(fields[37]);
    }

    public int getProcessor() {
        return Integer.parseInt(fields[38]);
    }

    public int getRtPriority() {
        return Integer.parseInt(fields[39]);
    }

    public int getPolicy() {
        return Integer.parseInt(fields[40]);
    }

    public long getDelayacctBlkioTicks() {
        return Long.parseLong(fields[41]);
    }

    public long getGuestTime() {
        return Long.parseLong(fields[42]);
    }

    public long getCguestTime() {
        return Long.parseLong(fields[43]);
    }

    public long getStartData() {
        return Long.parseLong(fields[44]);
    }

    public long getEndData() {
        return Long.parseLong(fields[45]);
    }

    public long getStartBrk() {
        return Long.parseLong(fields[46]);
    }

    public long getArgStart() {
        return Long.parseLong(fields[47]);
    }

    public long getArgEnd() {
        return Long.parseLong(fields[48]);
    }

    public long getEnvStart() {
        return Long.parseLong(fields[49]);
    }

    public long getEnvEnd() {
        return Long.parseLong(fields[50]);
    }

    public int getExitCode() {
        // The highest index read, so this getter needs at least 52 fields.
        return Integer.parseInt(fields[51]);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Parcel.writeStringArray writes a null array as a length of -1, and createStringArray
        // turns that back into null.
        dest.writeStringArray(this.fields);
    }

    private Stat(Parcel in) {
        super(in);
        // Restores fields as written instead of reparsing contents, so a null fields value stays
        // null.
        this.fields = in.createStringArray();

    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new Stat(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new Stat[size];
        }
    };

}
