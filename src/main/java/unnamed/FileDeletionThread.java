/*
 * Deletes every file named by a key of the scanner core's result map while the deletion screen is
 * shown, then records the protected state and moves to the threat list. The work runs on whichever
 * thread calls deleteFiles.
 */
package unnamed;

import com.fenmetia.antivirus.FenmetiaMain;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

public final class FileDeletionThread extends Thread {
   private FenmetiaMain midlet;
   private Hashtable filesToDelete;

   /**
    * Deletes every infected path that exists and is writable, then sets the protected flag and
    * leaves this screen.
    */
   public final void deleteFiles() {
      this.midlet = FenmetiaMain.myMIDlet;
      this.midlet.myViewController.showDeletionScreen();
      this.filesToDelete = this.midlet.myScannerCore.getResultMap();
      Enumeration enumeration = this.filesToDelete.keys();
      int i = 0;

      // Each pass takes exactly one key, so size() bounds the walk; an empty map goes straight to
      // the protected flag.
      while(i < this.filesToDelete.size()) {
         String path = enumeration.nextElement() + "";

         FileConnection connection = null;
         try {
            // Errors are swallowed so that one unreadable path does not stop the rest.
            if((connection = (FileConnection)Connector.open(path)).exists() && connection.canWrite()) {
               connection.delete();
            }
         } catch (IOException e) {
         } catch (Exception e) {
         } finally {
            // a failed delete still closes the connection
            StreamUtil.close(connection);
         }

         ++i;
      }

      this.midlet.PersistenceAgent.setProtected(true);
      this.midlet.myViewController.showThreatListScreen();
   }
}
