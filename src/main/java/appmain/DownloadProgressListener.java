/*
 * Relays download percentages to the status, setting the progress bar and a downloading message.
 */
package appmain;

class DownloadProgressListener implements ProgressListener
{
   final UpdateProgress status;
   final UrlUpdateChecker checker;
   
   DownloadProgressListener(final UrlUpdateChecker checker,
      final UpdateProgress status)
   {
      this.checker = checker;
      this.status = status;
   }
   
   @Override
   public void onProgress(final int percent)
   {
      // At 100 only the bar moves, and the last message is left in place.
      if (percent < 100)
         status.setStatus(
            UpdateUtil.getMessage("updateonstart.downloading.msg")
            .replace("PERCENT", String.valueOf(percent)));
      status.setProgress(percent);
   }
}
