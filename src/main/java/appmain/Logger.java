/*
 * Writes log lines to standard output and errors, with their stack trace, to standard error.
 */
package appmain;

final class Logger
{
   static void log(final String message)
   {
      System.out.println(message);
   }

   static void error(final String message, final Throwable t)
   {
      System.err.println(message);
      t.printStackTrace();
   }
}
