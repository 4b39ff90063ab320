/*
 * The answer to a local request; its name is the response body.
 */
package appmain;

enum RequestResult
{
   ok, error
}
