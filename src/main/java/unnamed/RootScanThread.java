/*
 * Measures each file-system root on a low-priority thread and passes its URL, total size and
 * available size to the optimizer core. It then waits one second and reports that the storage
 * check is finished.
 */
package unnamed;

import com.fenmetia.antivirus.FenmetiaMain;

import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

public final class RootScanThread
extends Thread {
    public RootScanThread() {
        this.setPriority(Thread.MIN_PRIORITY);
    }

    @Override
    public final void run() {
        FileConnection fileConnection;
        Enumeration enumeration = FileSystemRegistry.listRoots();
        while (enumeration.hasMoreElements()) {
            String rootUrl = "file:///" + enumeration.nextElement();
            try {
                fileConnection = (FileConnection)Connector.open(rootUrl);
                // Only roots that exist and are readable directories are reported. Roots that fail
                // to open or to answer a query are left out, and the loop moves on to the next
                // one.
                if (fileConnection.exists() && fileConnection.canRead() && fileConnection.isDirectory()) {
                    FenmetiaMain.myMIDlet.myOptimizerCore.addStorageInfo(rootUrl, fileConnection.totalSize(), fileConnection.availableSize());
                }
                fileConnection.close();
            }
            catch (IOException iOException) {
                // inaccessible roots are skipped
            }
            catch (Exception exception) {
            }
        }
        try {
            Thread.sleep(1000L);
        }
        catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
        }
        // The finish call runs once, after all roots have been tried, whatever happened with each
        // one.
        FenmetiaMain.myMIDlet.myOptimizerCore.onStorageCheckFinished();
    }
}
