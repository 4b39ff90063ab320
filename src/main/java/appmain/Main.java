/*
 * Starts the browser listener, then shows the update window and runs the update steps on a worker
 * thread. Closing the window cancels the update.
 */
package appmain;

import com.sun.net.httpserver.HttpServer;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.Executors;

final class Main
{
   public static void main(final String[] args) throws IOException
   {
      // At least the info URL and the jar base URL are required; any further arguments are jar
      // names, so an empty list of jar names is allowed.
      if (args.length < 2)
      {
         System.out.println("usage: java -cp target/classes [-Dappmain.dir=DIR] "
            + "[-Dappmain.port=PORT] appmain.Main <updateInfoUrl> <jarBaseUrl> [jarName...]");
         return;
      }
      listen(new BrowserRequestHandler());

      final UpdateWindow window = new UpdateWindow();
      // The worker is made before the close listener is added so that the listener can hand this
      // same thread to the cancel task.
      final Thread worker = new Thread(() -> update(window, args));
      window.addWindowListener(new WindowAdapter()
      {
         @Override
         public void windowClosing(final WindowEvent e)
         {
            // The cancel runs on a thread of its own, so the closing callback returns at once
            // instead of running the cancel on the event dispatch thread.
            new Thread(new CancelUpdateWindowTask(window, worker)).start();
         }
      });
      window.setVisible(true);
      worker.start();
   }

   private static void update(final UpdateWindow window, final String[] args)
   {
      try
      {
         // The && short-circuits, so jars are fetched only after the checker returns true; with
         // exactly two arguments, copyOfRange(args, 2, 2) gives an empty array.
         if (new UrlUpdateChecker(args[0]).execute(window)
            && new JarDownloadTask(Arrays.copyOfRange(args, 2, args.length), args[1])
               .execute(window))
         {
            Logger.log("Update done.");
            // The window is disposed only when both steps succeed; when a step returns false, the
            // window stays open showing that step's message.
            window.dispose();
         }
      }
      catch (Exception e)
      {
         Logger.error("Update failed.", e);
         // An exception from either step ends here, and the window shows the "update" failure
         // message.
         UpdateUtil.reportFailure(window, "update");
      }
   }

   private static void listen(final RequestHandler handler) throws IOException
   {
      // Binds to loopback only, on the port in system property appmain.port or 8765 by default; a
      // backlog of 0 means the system default.
      final HttpServer server = HttpServer.create(
         new InetSocketAddress("127.0.0.1", Integer.getInteger("appmain.port", 8765)), 0);
      server.createContext("/", exchange ->
      {
         // The request URI includes path and query, such as "/?wr=1", and the body is the result's
         // constant name, "ok" or "error".
         final byte[] body =
            handler.handleRequest(exchange.getRequestURI().toString()).name().getBytes();
         // The status is 200 for both results; only the body tells them apart.
         exchange.sendResponseHeaders(200, body.length);
         exchange.getResponseBody().write(body);
         exchange.close();
      });
      // A cached pool lets a request that takes long run beside others instead of holding them up.
      server.setExecutor(Executors.newCachedThreadPool());
      server.start();
   }
}
