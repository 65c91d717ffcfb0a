/*
 * Snapshots a process's /proc/<pid>/cgroup file through ProcFile and parses each line into a
 * ControlGroup. findByController then looks up a group by controller name. For parceling,
 * ProcFile's path and contents are written first and the group list after, and the Parcel
 * constructor reads them back in the same order.
 */
package com.lorvetix.sdk.inner.model.memorybean;

import android.os.Parcel;

import com.lorvetix.sdk.error.ErrorHandlerProvider;

import java.io.IOException;
import java.util.ArrayList;

@SuppressWarnings("unused")
class Cgroup extends ProcFile {

    private final ArrayList<ControlGroup> controlGroups;

    private Cgroup(String name) throws IOException {
        super(name);
        String[] grps = contents.split("\n");
        controlGroups = new ArrayList<>();
        for (String grp : grps) {
            // A line with fewer than three colon fields throws from ControlGroup and is reported
            // and skipped. Empty contents split into [""], so the list ends up empty.
            try {
                controlGroups.add(new ControlGroup(grp));
            } catch (Exception t) {
                ErrorHandlerProvider.getErrorHandler().report(t);
            }
        }
    }

    public static Cgroup forPid(int pid) throws IOException {
        return new Cgroup(String.format("/proc/%d/cgroup", pid));
    }

    /**
     * Splits each group's controllers on commas and compares whole tokens, returning the first
     * match in file order. With "cpu,cpuacct", a query for "cpuacct" matches but "cpuac" does not,
     * and no match returns null.
     */
    public ControlGroup findByController(String controller) {
        for (ControlGroup grp : controlGroups) {
            String[] ctrls = grp.controllers.split(",");
            for (String ctrl : ctrls) {
                if (ctrl.equals(controller)) {
                    return grp;
                }
            }
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(controlGroups);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new Cgroup(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new Cgroup[size];
        }
    };

    private Cgroup(Parcel in) {
        super(in);
        // Must follow super(in), because the typed list comes after ProcFile's path and contents
        // in the parcel.
        controlGroups = in.createTypedArrayList(ControlGroup.CREATOR);
    }
}
