/*
 * Fetches update info from a URL, then downloads the update with progress shown on the status and
 * applies the payload. A failed fetch is tolerated only when the current version can still be
 * read. If it cannot be read, "noversion" is reported and the step returns false. Exceptions from
 * downloading or applying propagate to the caller.
 */
package appmain;

import java.io.IOException;

final class UrlUpdateChecker implements UpdateStep
{
   UrlUpdateChecker(final String url)
   {
      this.url = url;
   }

   @Override
   public boolean execute(final UpdateProgress status) 
      throws IOException, InterruptedException
   {
      Logger.log("Checking for new jars from url: " + url);
      UpdateInfo info = null;
      try
      {
         info = UpdateService.fetchInfo(url);
      }
      catch (Exception e)
      {
         Logger.error("Failed to check for new version.", e);
      }

      // Check whether the update info could not be fetched.
      // Assume its not a problem if we can read our current version.
      // If we cannot read our current version then we cant do much.
      if (info == null)
      {
         String foundCurrentVersion = null;
         try
         {
            foundCurrentVersion = UpdateUtil.readCurrentVersion();
         }
         catch (Exception e)
         {
            Logger.error("Failed to get curent version.", e);
         }

         if (foundCurrentVersion == null)
         {
            UpdateUtil.reportFailure(status, "noversion");
            return false;
         }
      }

      // When the fetch failed but the version was readable, nothing is downloaded and the step
      // still succeeds.
      if (info != null)
      {
         final ProgressListener progress = 
               new DownloadProgressListener(this, status);
         UpdateService.download(info, progress);
         UpdateService.applyUpdate(info.getPayload());
      }

      return true;
   }


   final String url;

}
