/*
 * Turns one jar's progress into an overall percentage and updates the status only when that value
 * changes.
 */
package appmain;

class PercentProgressListener implements ProgressListener
{
   PercentProgressListener(final JarDownloadTask parent, int offset, int total,
      final UpdateProgress status)
   {
      this.parent = parent;
      this.offset = offset;
      this.total = total;
      this.status = status;
      // Starting at -1 ensures the first call, even at 0, reaches the status.
      lastPercent = -1;
   }
   
   @Override
   public void onProgress(final int read)
   {
      // With offset 100, read 50 and total 300, integer arithmetic gives 150*100/300 = 50.
      final int percent = (offset + read) * 100 / total;
      if (lastPercent == percent)
         return;
      
      lastPercent = percent;
      
      if (percent < 100)
         status.setStatus(
            UpdateUtil.getMessage("updateonstart.downloading.msg")
            .replace("PERCENT", String.valueOf(percent)));
      status.setProgress(percent);
   }

   
   int lastPercent;
   final int offset;
   final int total;
   final UpdateProgress status;
   final JarDownloadTask parent;

}
