/*
 * Fetches the update info, downloads and applies the update and downloads jars, over HTTP.
 */
package appmain;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

final class UpdateService
{
   // The info is a properties document whose "url" names the payload, relative to the info URL.
   static UpdateInfo fetchInfo(final String url) throws IOException, InterruptedException
   {
      // The info passes through a temporary file that is deleted when the JVM exits.
      final File file = File.createTempFile("update", ".properties");
      file.deleteOnExit();
      get(URI.create(url), ConnectionFactory.getInstance().createConnection(), file, null);
      final Properties props = new Properties();
      try (InputStream in = new FileInputStream(file))
      {
         props.load(in);
      }
      return new UpdateInfo(URI.create(url).resolve(props.getProperty("url")));
   }

   static void download(final UpdateInfo info, final ProgressListener listener)
      throws IOException, InterruptedException
   {
      final File file = File.createTempFile("update", ".zip");
      file.deleteOnExit();
      get(info.location, ConnectionFactory.getInstance().createConnection(), file, listener);
      // Set only after the whole body is saved; if get throws, payload keeps its earlier value.
      info.payload = file;
   }

   static void applyUpdate(final File payload) throws IOException
   {
      try (ZipInputStream zip = new ZipInputStream(new FileInputStream(payload)))
      {
         // Files.copy reads only up to the end of the current entry, so each pass of the loop
         // handles exactly one entry.
         for (ZipEntry entry; (entry = zip.getNextEntry()) != null; )
         {
            // Entry names are joined to the install directory as they stand, and file entries
            // overwrite existing files.
            final File target = new File(UpdateUtil.installDir(), entry.getName());
            if (entry.isDirectory())
               target.mkdirs();
            else
            {
               // Creates the folders a file entry needs even when the archive lists no directory
               // entry for them.
               target.getParentFile().mkdirs();
               Files.copy(zip, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
         }
      }
   }

   static void downloadJar(final String url, final HttpClient connection,
      final ProgressListener listener) throws IOException, InterruptedException
   {
      // The file name is the text after the last '/', so base/a.jar saves as a.jar; a URL with no
      // '/' uses the whole string.
      final String name = url.substring(url.lastIndexOf('/') + 1);
      get(URI.create(url), connection, new File(UpdateUtil.installDir(), name), listener);
   }

   // Saves the answer to target, giving the listener, if any, the percent read.
   private static void get(final URI uri, final HttpClient connection, final File target,
      final ProgressListener listener) throws IOException, InterruptedException
   {
      // The client is passed in, so a caller can send several jar downloads through one client.
      final HttpResponse<InputStream> response = connection.send(
         HttpRequest.newBuilder(uri).build(), HttpResponse.BodyHandlers.ofInputStream());
      try (InputStream in = response.body())
      {
         // The check sits inside the try so that the body stream is closed on failure too; a 404,
         // for example, throws "404 for <uri>".
         if (response.statusCode() != 200)
            throw new IOException(response.statusCode() + " for " + uri);
         // A missing Content-Length becomes 0, which turns off progress reports.
         final long length = response.headers().firstValueAsLong("Content-Length").orElse(0);
         // The target is created or truncated only after the status is accepted.
         try (OutputStream out = new FileOutputStream(target))
         {
            final byte[] buffer = new byte[8192];
            long read = 0;
            for (int n; (n = in.read(buffer)) != -1; )
            {
               out.write(buffer, 0, n);
               read += n;
               if (listener != null && length > 0)
                  listener.onProgress((int) (read * 100 / length));
            }
         }
      }
   }
}
