/*
 * Hands out a new HTTP connection for each download.
 */
package appmain;

import java.net.http.HttpClient;

final class ConnectionFactory
{
   private static final ConnectionFactory instance = new ConnectionFactory();

   static ConnectionFactory getInstance()
   {
      return instance;
   }

   HttpClient createConnection()
   {
      return HttpClient.newHttpClient();
   }
}
