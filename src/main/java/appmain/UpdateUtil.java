/*
 * The update's messages, failure reports and the installed version.
 */
package appmain;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ResourceBundle;

final class UpdateUtil
{
   /**
    * Loaded once when the class is initialised; if the bundle is missing, initialisation of the
    * class fails.
    */
   private static final ResourceBundle messages = ResourceBundle.getBundle("appmain.messages");

   static String getMessage(final String key)
   {
      // An unknown key throws MissingResourceException.
      return messages.getString(key);
   }

   static void reportFailure(final UpdateProgress status, final String key)
   {
      // A key of "update" looks up "updateonstart.update.msg".
      final String message = getMessage("updateonstart." + key + ".msg");
      Logger.log(message);
      status.setStatus(message);
   }

   static String readCurrentVersion() throws IOException
   {
      // Trimming turns a file holding "2.0\n" into "2.0"; a missing file throws IOException.
      return Files.readString(new File(installDir(), "version").toPath()).trim();
   }

   // System property appmain.dir, or the working directory.
   static File installDir()
   {
      // The property is read on every call, so a change takes effect for the next download or
      // version read.
      return new File(System.getProperty("appmain.dir", "."));
   }
}
