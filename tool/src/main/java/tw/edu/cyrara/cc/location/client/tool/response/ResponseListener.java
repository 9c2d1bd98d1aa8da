/*
 * Callback that receives either a list of typed results or an error.
 */
package tw.edu.cyrara.cc.location.client.tool.response;

import java.util.List;

public interface ResponseListener< T > {

   public void onResponse( List< T > results );

   public void onError( Throwable error );

}
