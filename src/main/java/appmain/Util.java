/*
 * Small helpers.
 */
package appmain;

final class Util
{
   // On interrupt it returns early and keeps the thread's interrupt flag set.
   static void sleep(final long ms)
   {
      try
      {
         Thread.sleep(ms);
      }
      catch (InterruptedException e)
      {
         Thread.currentThread().interrupt();
      }
   }
}
