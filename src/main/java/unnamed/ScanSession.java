package unnamed;

import com.fenmetia.antivirus.FenmetiaMain;

import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

/**
 * Runs an optimization: reads the storage of every root, then cleans the junk files off them
 * (step 1), then frees memory (step 2). Step 0 is waiting and step 3 done; the results are stored
 * for the statistics screen.
 */
public final class ScanSession {
    private static final long STEP_DELAY = 2000L;

    private final FenmetiaMain midlet;
    private long totalStorage;
    private long freeStorage;
    private long freedStorage;
    private long freedMemory;
    private int junkFiles;
    private int step;
    private volatile boolean stopped;

    public ScanSession() {
        midlet = FenmetiaMain.myMIDlet;
    }

    /**
     * Starts from zeroed figures; the storage check then starts the steps.
     */
    public final void startOptimization() {
        stopped = false;
        step = 0;
        totalStorage = 0;
        freeStorage = 0;
        freedStorage = 0;
        freedMemory = 0;
        junkFiles = 0;

        if (PlatformInfo.hasFileConnection()) {
            new RootScanThread().start();
        } else {
            new OptimizerDelayThread().start();
        }
    }

    public final void stop() {
        stopped = true;
    }

    public final void addStorageInfo(String rootUrl, long totalSize, long availableSize) {
        totalStorage += totalSize;
        freeStorage += availableSize;
    }

    public final void onStorageCheckFinished() {
        if (!stopped && step == 0) {
            step = 1;
            new DelayedTaskThread(1, STEP_DELAY).start();
        }
    }

    /**
     * Storage cleaning, where the preferences allow it.
     */
    public final void performFirstStep() {
        if (stopped || step != 1) {
            return;
        }
        if (midlet.PersistenceAgent.isCleanStorage() && PlatformInfo.hasFileConnection()) {
            Enumeration roots = FileSystemRegistry.listRoots();
            while (roots.hasMoreElements()) {
                cleanPath("file:///" + roots.nextElement());
            }
        }
        if (!stopped) {
            step = 2;
            new DelayedTaskThread(2, STEP_DELAY).start();
        }
    }

    /**
     * Memory step, where the preferences allow it; then the results are stored.
     */
    public final void performSecondStep() {
        if (stopped || step != 2) {
            return;
        }
        if (midlet.PersistenceAgent.isOptimizeRam()) {
            Runtime runtime = Runtime.getRuntime();
            long before = runtime.totalMemory() - runtime.freeMemory();
            System.gc();
            freedMemory = Math.max(0L, before - (runtime.totalMemory() - runtime.freeMemory()));
        }
        step = 3;
        midlet.PersistenceAgent.setOptimized(true);
        midlet.PersistenceAgent.setLastOpTime();
        midlet.PersistenceAgent.setRamWatermark(freedMemory);
        midlet.PersistenceAgent.setStorageWatermark(freedStorage);
        midlet.PersistenceAgent.setJunkFiles(junkFiles);
        new DelayedTaskThread(3, STEP_DELAY).start();
    }

    /**
     * Deletes the file at this URL if it is named *.tmp or *.TMP; a folder is walked down.
     */
    private void cleanPath(String url) {
        FileConnection connection = null;
        try {
            connection = (FileConnection) Connector.open(url);
            if (connection.isDirectory()) {
                Enumeration names = connection.list("*", true);
                connection.close();
                while (names.hasMoreElements() && !stopped) {
                    cleanPath(url + names.nextElement());
                }
            } else {
                String name = connection.getName();
                if (connection.exists() && (name.endsWith(".tmp") || name.endsWith(".TMP"))) {
                    long size = connection.fileSize();
                    connection.delete();
                    freedStorage += size;
                    junkFiles++;
                }
            }
        } catch (IOException ex) {
            // an unreadable folder or a file that cannot be deleted is skipped
        } catch (SecurityException ex) {
        } finally {
            // a file that cannot be deleted still has its connection closed
            StreamUtil.close(connection);
        }
    }

    public final long getTotalStorage() {
        return totalStorage;
    }

    public final long getFreeStorage() {
        return freeStorage;
    }

    public final long getFreedStorage() {
        return freedStorage;
    }

    public final long getFreedMemory() {
        return freedMemory;
    }

    public final int getStep() {
        return step;
    }
}
