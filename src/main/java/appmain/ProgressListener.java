/*
 * Receives a download's progress as a number that the implementation interprets.
 */
package appmain;

interface ProgressListener
{
   void onProgress(int value);
}
