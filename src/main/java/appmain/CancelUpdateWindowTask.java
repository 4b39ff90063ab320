/*
 * Interrupts the given thread, waits a second and then ends the JVM with the update-cancel exit
 * code.
 */
package appmain;

//-----------------------------------------------------------------------------

class CancelUpdateWindowTask implements Runnable
{
   CancelUpdateWindowTask(final UpdateWindow window, final Thread thread)
   {
      this.window = window;
      this.thread = thread;
   }

   @Override
   public void run()
   {
      Logger.log("=== Closing update jar window so we are either cancelling " +
                 "or there was an error.");
      thread.interrupt();
      Util.sleep(1000);
      // The exit status is the enum ordinal, so reordering UpdateExitCode constants changes the
      // reported code.
      System.exit(UpdateExitCode.updateCancel.ordinal());      
   }
   
   final Thread thread;
   final UpdateWindow window;
}
