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
      final int p = (offset + read) * 100 / total;
      if (lastPercent == p)
         return;
      
      lastPercent = p;
      
      if (p < 100)
         status.setStatus(
            UpdateUtil.getMessage("updateonstart.downloading.msg")
            .replace("PERCENT", String.valueOf(p)));
      status.setProgress(p);
   }

   
   int lastPercent;
   final int offset;
   final int total;
   final UpdateProgress status;
   final JarDownloadTask parent;

}
