/*
 * Splits a query string into its URL-decoded key and value pairs.
 */
package appmain;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class QueryParser
{
   static Map<String,String> parse(final String query)
   {
      final Map<String,String> params = new HashMap<>();
      for (String pair : query.split("&"))
      {
         // The limit of 2 keeps any later '=' in the value, so "a=b=c" maps a to "b=c"; a pair
         // with no '=' maps to "".
         final String[] kv = pair.split("=", 2);
         // A repeated key keeps its last value, and an empty query yields one entry with an empty
         // key.
         params.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
      }
      return params;
   }

   private static String decode(final String s)
   {
      return URLDecoder.decode(s, StandardCharsets.UTF_8);
   }
}
