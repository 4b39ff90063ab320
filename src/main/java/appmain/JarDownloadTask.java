/*
 * Downloads each named jar in order from baseUrl/jarName, each over a new connection. Progress is
 * scaled across all jars. Any exception stops the remaining downloads, reports "updatejars" and
 * returns false. An empty array downloads nothing and returns true.
 */
package appmain;

final class JarDownloadTask implements UpdateStep
{
   final String[] jarNames;
   final String baseUrl;

   JarDownloadTask(final String[] jarNames, final String baseUrl)
   {
      this.jarNames = jarNames;
      this.baseUrl = baseUrl;
   }
   
   @Override
   public boolean execute(final UpdateProgress status)
   {
      boolean ok = true;
      try
      {
         // Each jar accounts for 100 units of the overall progress.
         final int total = jarNames.length * 100;
         int offset = 0;
         for (String jarName : jarNames)
         {
            UpdateService.downloadJar(baseUrl + "/" + jarName,
               ConnectionFactory.getInstance().createConnection(),
               new PercentProgressListener(this, offset, total, status));
            offset += 100;
         }
      }
      catch (Exception e)
      {
         Logger.error("Failed while downloading jars.", e);
         UpdateUtil.reportFailure(status, "updatejars");
         ok = false;
      }
      return ok;      
   }
}
