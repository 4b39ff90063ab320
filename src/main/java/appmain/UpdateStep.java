/*
 * One step of the update, reporting to the status; false means it failed and said why.
 */
package appmain;

import java.io.IOException;

interface UpdateStep
{
   boolean execute(UpdateProgress status) throws IOException, InterruptedException;
}
