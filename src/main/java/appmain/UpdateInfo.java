/*
 * What the update info document names: where the payload is, and the file it was saved to.
 */
package appmain;

import java.io.File;
import java.net.URI;

final class UpdateInfo
{
   UpdateInfo(final URI location)
   {
      this.location = location;
   }

   File getPayload()
   {
      return payload;
   }

   final URI location;
   File payload;
}
