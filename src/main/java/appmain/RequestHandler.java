/*
 * Answers a local request string.
 */
package appmain;

interface RequestHandler
{
   RequestResult handleRequest(String request);
}
