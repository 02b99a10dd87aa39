package unnamed;

import com.fenmetia.antivirus.FenmetiaMain;

import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

public final class FileScanThread
extends Thread {
    private final String path;
    /**
     * This flag is read once at construction. When it is true every file is reported; otherwise
     * only the listed extensions are.
     */
    private final boolean scanAllTypes;

    public FileScanThread() {
        // The minimum priority keeps the scan behind the UI.
        this.setPriority(Thread.MIN_PRIORITY);
        this.path = null;
        this.scanAllTypes = FenmetiaMain.myMIDlet.PersistenceAgent.isFullScan();
    }

    public FileScanThread(String path) {
        this.setPriority(Thread.MIN_PRIORITY);
        this.path = path;
        this.scanAllTypes = FenmetiaMain.myMIDlet.PersistenceAgent.isFullScan();
    }

    @Override
    public final void run() {
        FenmetiaMain.myMIDlet.myScannerCore.enterScan();
        if (this.path == null) {
            Enumeration enumeration = FileSystemRegistry.listRoots();
            while (enumeration.hasMoreElements()) {
                FenmetiaMain.myMIDlet.myScannerCore.scanPath("file:///" + enumeration.nextElement());
            }
            this.notifyScanFinished();
        } else {
            this.scanPath();
        }
    }

    private void scanPath() {
        FileConnection fileConnection = null;
        try {
            fileConnection = (FileConnection)Connector.open(this.path);
            if (fileConnection.exists()) {
                if (fileConnection.canRead() && fileConnection.isDirectory()) {
                    // The true flag also lists hidden entries. Child names are appended directly
                    // to path, so a directory path has to end in a slash for the results to be
                    // valid URLs.
                    Enumeration enumeration = fileConnection.list("*", true);
                    while (enumeration.hasMoreElements()) {
                        FenmetiaMain.myMIDlet.myScannerCore.scanPath(this.path + enumeration.nextElement());
                    }
                } else if (!fileConnection.isDirectory()) {
                    if (this.scanAllTypes) {
                        FenmetiaMain.myMIDlet.myScannerCore.addFound(this.path, fileConnection.getName());
                    } else {
                        String name = fileConnection.getName();
                        // Each extension is checked only in all-upper and all-lower case, so
                        // "a.jar" and "A.JAR" match but "a.Jar" does not.
                        if (name.endsWith(".JAR") || name.endsWith(".jar") || name.endsWith(".JAD") || name.endsWith(".jad") || name.endsWith(".ALX") || name.endsWith(".alx") || name.endsWith(".COD") || name.endsWith(".cod") || name.endsWith(".SIS") || name.endsWith(".sis") || name.endsWith(".SISX") || name.endsWith(".sisx") || name.endsWith(".TXT") || name.endsWith(".txt") || name.endsWith(".INF") || name.endsWith(".inf")) {
                            FenmetiaMain.myMIDlet.myScannerCore.addFound(this.path, name);
                        }
                    }
                }
            }
        }
        catch (IOException iOException) {
            // inaccessible paths are skipped
        }
        catch (Exception exception) {
        }
        finally {
            // a listing or check that throws still closes the connection
            StreamUtil.close(fileConnection);
        }
        // This line is reached after success and after any caught exception alike, so exitScan
        // follows the enterScan in run in those cases.
        this.notifyScanFinished();
    }

    private void notifyScanFinished() {
        try {
            Thread.sleep(1000L);
        }
        catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
        }
        FenmetiaMain.myMIDlet.myScannerCore.exitScan();
    }
}
