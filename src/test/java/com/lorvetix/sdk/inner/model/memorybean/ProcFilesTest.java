/*
 * Checks the /proc readers: Stat, Statm and Cgroup read for this JVM process survive a Parcel
 * round trip, Stat parses names that contain spaces, empty files read as "", and malformed cgroup
 * lines are logged. It needs a /proc filesystem, as on Linux.
 */
package com.lorvetix.sdk.inner.model.memorybean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ProcFilesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * ProcessHandle gives the JVM's own pid, which the /proc paths are built from.
     */
    private final int pid = (int) ProcessHandle.current().pid();

    @SuppressWarnings("unchecked")
    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<?> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = (T) creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Reads text written to a temporary file through the type's private path constructor. */
    private <T extends ProcFile> T parse(Class<T> type, String text) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), text.getBytes());
        // setAccessible lets the test call the constructor that takes a path, pointing the parser
        // at a temporary file.
        Constructor<T> open = type.getDeclaredConstructor(String.class);
        open.setAccessible(true);
        return open.newInstance(file.getPath());
    }

    @Test
    public void readsRunningProcessAndSurvivesParcel() throws Exception {
        Stat stat = roundTrip(Stat.forPid(pid), Stat.CREATOR);
        assertEquals(pid, stat.getPid());
        // The process name is expected to be java because the tests run in a JVM.
        assertEquals("java", stat.getName());
        assertTrue(stat.getNumThreads() > 1);
        assertEquals("/proc/" + pid + "/stat", stat.getAbsolutePath());

        Statm statm = Statm.forPid(pid);
        Statm statmCopy = roundTrip(statm, Statm.CREATOR);
        assertTrue(statm.getResidentSize() > 0);
        assertEquals(statm.getSize(), statmCopy.getSize());
        assertEquals(statm.contents, statmCopy.contents);

        Cgroup cgroup = roundTrip(Cgroup.forPid(pid), Cgroup.CREATOR);
        // The first cgroup line has the form id:controllers:path, for example 3:cpu,cpuacct:/bg,
        // so the first listed controller should map back to that id and path.
        String[] first = cgroup.contents.split("\n")[0].split(":");
        ControlGroup group = cgroup.findByController(first[1].split(",")[0]);
        assertEquals(Integer.parseInt(first[0]), group.id);
        assertEquals(first[2], group.group);
    }

    @Test
    public void statKeepsSpacedNamesAndReadsEmptyFiles() throws Exception {
        // The name sits in parentheses and may contain spaces, yet the fields after it still
        // parse: state S and parent pid 7.
        Stat stat = parse(Stat.class, "42 (my app) S 7 42\n");
        assertEquals("my app", stat.getName());
        assertEquals('S', stat.getState());
        assertEquals(7, stat.getPpid());

        assertEquals("", ProcFile.readFile(folder.newFile("empty").getPath()));
    }

    @Test
    public void malformedCgroupLinesAreReported() throws Exception {
        // The malformed input gives two tag_default logs, yet the x:memory line is still found
        // despite its non-numeric id. Controller lists are split at commas, so cpuacct matches,
        // but the joined text cpu,cpuacct does not.
        Cgroup cgroup = parse(Cgroup.class, "3:cpu,cpuacct:/bg\nbroken\nx:memory:/m\n");

        assertEquals("/bg", cgroup.findByController("cpuacct").group);
        assertEquals("/m", cgroup.findByController("memory").group);
        assertNull(cgroup.findByController("cpu,cpuacct"));
        assertEquals(2, ShadowLog.getLogsForTag("tag_default").size());
    }
}
