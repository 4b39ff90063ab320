/*
 * The program's exit statuses: each constant's ordinal is its status.
 */
package appmain;

enum UpdateExitCode
{
   updateOk, updateCancel
}
