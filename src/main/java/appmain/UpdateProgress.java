/*
 * Shows an update's status message and its progress from 0 to 100.
 */
package appmain;

interface UpdateProgress
{
   void setStatus(String message);

   void setProgress(int percent);
}
