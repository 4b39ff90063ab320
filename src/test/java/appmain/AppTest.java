/*
 * Tests each job: browser requests, the update from a URL, jar downloads and the cancel.
 */
package appmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Before;
import org.junit.Test;

public class AppTest
{
   /**
    * Maps a request path to the body served for it; a path not in the map gets a 404.
    */
   final Map<String,byte[]> files = new HashMap<>();
   HttpServer server;
   Path dir;
   String base;
   String message;
   /**
    * -1 marks that no progress has been reported yet.
    */
   int progress = -1;
   /**
    * Keeps only the last message and the last progress value it received.
    */
   final UpdateProgress status = new UpdateProgress()
   {
      public void setStatus(final String m)
      {
         message = m;
      }

      public void setProgress(final int p)
      {
         progress = p;
      }
   };

   @Before
   public void start() throws Exception
   {
      dir = Files.createTempDirectory("app");
      // Each test installs into a fresh temporary directory, which installDir picks up on its next
      // call.
      System.setProperty("appmain.dir", dir.toString());
      // Port 0 takes a free port, and base is built from the port actually bound.
      server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
      server.createContext("/", exchange ->
      {
         final byte[] body = files.get(exchange.getRequestURI().getPath());
         // A length of -1 tells the server that no body follows the 404.
         exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
         if (body != null)
            exchange.getResponseBody().write(body);
         exchange.close();
      });
      base = "http://127.0.0.1:" + server.getAddress().getPort();
      server.start();
   }

   @Test
   public void browserRequests()
   {
      final RequestHandler handler = new BrowserRequestHandler();
      assertEquals(RequestResult.ok, handler.handleRequest("/"));
      assertEquals(RequestResult.ok, handler.handleRequest("/?wr=1"));
      System.setProperty("som-recording-done-1", "1");
      // After the system property som-recording-done-1 is set, the same request that gave ok now
      // gives error.
      assertEquals(RequestResult.error, handler.handleRequest("/?wr=1"));
      new Thread(() ->
      {
         Util.sleep(700);
         System.setProperty("som-recording-done-2", "1");
      }).start();
      final long begin = System.currentTimeMillis();
      // The property for 2 is set about 700 ms later; the request carries hold=3 and must still
      // return error in under 2500 ms.
      assertEquals(RequestResult.error, handler.handleRequest("/?wr=2&hold=3"));
      assertTrue(System.currentTimeMillis() - begin < 2500);
   }

   @Test
   public void updateFromUrl() throws Exception
   {
      final ByteArrayOutputStream zip = new ByteArrayOutputStream();
      try (ZipOutputStream out = new ZipOutputStream(zip))
      {
         out.putNextEntry(new ZipEntry("version"));
         out.write("2.0\n".getBytes());
      }
      // The relative name resolves against the info URL to /update.zip, which the server then
      // serves.
      files.put("/update.properties", "url=update.zip".getBytes());
      files.put("/update.zip", zip.toByteArray());
      assertTrue(new UrlUpdateChecker(base + "/update.properties").execute(status));
      assertEquals("2.0", UpdateUtil.readCurrentVersion());
      // The server sends a Content-Length, so the last report is 100.
      assertEquals(100, progress);
      progress = -1;
      Files.delete(dir.resolve("version"));
      // /none answers 404; with the version file deleted, the checker returns false and shows the
      // noversion message.
      assertFalse(new UrlUpdateChecker(base + "/none").execute(status));
      assertEquals(UpdateUtil.getMessage("updateonstart.noversion.msg"), message);
      Files.writeString(dir.resolve("version"), "1.0");
      // With a version file present, the same 404 URL gives true and no progress report.
      assertTrue(new UrlUpdateChecker(base + "/none").execute(status));
      assertEquals(-1, progress);
   }

   @Test
   public void jarDownloads() throws Exception
   {
      files.put("/a.jar", "A".getBytes());
      files.put("/b.jar", "B".getBytes());
      // Each jar name is appended to the base URL, and each file lands in the install directory
      // under that name.
      assertTrue(new JarDownloadTask(new String[] {"a.jar", "b.jar"}, base).execute(status));
      assertEquals("A", Files.readString(dir.resolve("a.jar")));
      assertEquals("B", Files.readString(dir.resolve("b.jar")));
      assertEquals(100, progress);
      // c.jar is not served, so the 404 makes the task return false with the updatejars message.
      assertFalse(new JarDownloadTask(new String[] {"c.jar"}, base).execute(status));
      assertEquals(UpdateUtil.getMessage("updateonstart.updatejars.msg"), message);
   }

   @Test
   public void cancelExits() throws Exception
   {
      // Runs this class's main in a separate JVM with the same class path so that the child's exit
      // status can be checked.
      final Process child = new ProcessBuilder(
         System.getProperty("java.home") + "/bin/java", "-cp",
         System.getProperty("java.class.path"), AppTest.class.getName()).inheritIO().start();
      // updateCancel's ordinal, 1, is the exit status expected from the child.
      assertEquals(UpdateExitCode.updateCancel.ordinal(), child.waitFor());
   }

   public static void main(final String[] args)
   {
      // No window is passed, and the child's own main thread stands as the worker.
      new CancelUpdateWindowTask(null, Thread.currentThread()).run();
   }
}
