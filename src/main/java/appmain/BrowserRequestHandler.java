/*
 * Answers a browser request string with ok or error, based on whether recording has finished for
 * the query's "wr" id. Only requests with a query string are inspected, and the rest get ok
 * straight away. A "hold" parameter keeps the call open by polling once a second. It returns error
 * as soon as the system property "som-recording-done-<wr>" appears.
 */
package appmain;

import java.util.Map;

final class BrowserRequestHandler implements RequestHandler
{
   @Override
   public RequestResult handleRequest(final String request) 
   {
      // Process requests from the browser.
      // Keep request open for the specified number of seconds, or until
      // recording is done for the given id.
      Logger.log("Received request from browser: " + request);
      
      if (request.contains("?")) // ignore other requests
      {
         // A limit of 2 keeps any later '?' inside the query string, so "a?b?c" yields "b?c".
         final String queryString = request.split("\\?", 2)[1];
         final Map<String,String> params = QueryParser.parse(queryString);
         final String wr = params.get("wr");
         if (!isRequestOk(wr))
            return RequestResult.error;
         
         if (params.containsKey("hold"))
         {
            final int holdSeconds = Integer.parseInt(params.get("hold"));
            
            // The deadline is in whole seconds, so at 1000.7s with hold 5 the end is 1005 and the
            // hold lasts about 4.3 seconds.
            final long endTimeSeconds = System.currentTimeMillis() / 1000 + 
                       holdSeconds;
            while (System.currentTimeMillis() / 1000 < endTimeSeconds)
            {
               Util.sleep(1000);
               if (!isRequestOk(wr))
                  return RequestResult.error;
            }
            
            Logger.log("Done holding for request from browser: " + request);
         }            
      }

      return RequestResult.ok;
   }
   
   
   private boolean isRequestOk(final String wr)
   {     
      // The default is to respond with "ok" unless recording has been stopped 
      // and the query string has a value for "wr".
      final boolean reply =
            (wr == null ||  
             System.getProperty("som-recording-done-" + wr) == null);
      if (!reply)
         Logger.log("Recording done so reporting that its not ok for id: " + 
                    wr);
      
      return reply;
   }
}
