/*
 * Unchecked exception that carries a message and the underlying cause, so callers need not declare
 * or catch it.
 */
package tw.edu.cyrara.cc.location.client.tool.exception;

@SuppressWarnings( "serial" )
public class LocationClientException extends RuntimeException {

   public LocationClientException( String message, Throwable cause ) {
      super( message , cause );
   }

}
