/*
 * Holds one server address, set directly or read from a properties file. Both setters return this,
 * so a call can be chained into the client's constructor.
 */
package tw.edu.cyrara.cc.location.client.tool.config;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

import tw.edu.cyrara.cc.location.client.tool.exception.LocationClientException;

/**
 * configure( path ) reads the address from the key location.server.address of a properties file.
 */
public class BasicLocationConfig implements LocationConfig {

   private String serverAddress;

   @Override
   public String getServerAddress() {
      return serverAddress;
   }

   @Override
   public LocationConfig setServerAddress( String uri ) {
      // Stored as given, with no check and no trimming of a trailing slash, and the client appends
      // its paths straight after it.
      serverAddress = uri;
      return this;
   }

   @Override
   public LocationConfig configure( String path ) {
      Properties properties = new Properties();
      // Reads from a file-system path, not from the classpath.
      try ( Reader reader = new FileReader( path ) ) {
         properties.load( reader );
      } catch ( IOException e ) {
         // A missing or unreadable file becomes LocationClientException, with the IOException as
         // its cause.
         throw new LocationClientException( "cannot read location config " + path , e );
      }
      // An absent key sets the address to null without error, so the failure only shows on the
      // first lookup.
      return setServerAddress( properties.getProperty( "location.server.address" ) );
   }

}
