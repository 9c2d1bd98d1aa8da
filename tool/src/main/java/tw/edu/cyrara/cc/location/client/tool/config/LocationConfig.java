/*
 * Declares access to a server address; both setters return a LocationConfig, so calls can be
 * chained.
 */
package tw.edu.cyrara.cc.location.client.tool.config;

public interface LocationConfig {

   public String getServerAddress();

   public LocationConfig setServerAddress( String uri );

   public LocationConfig configure( String path );

}
