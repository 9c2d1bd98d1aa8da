/*
 * Tests BasicLocationClient against a local stub HTTP server that is started once for the class.
 * The stub's port is written into a temporary properties file, and that file configures the shared
 * client. Blocking calls return lists directly. Callback calls take a Listener, which is a
 * CompletableFuture the test waits on for at most five seconds. The failure test points a second
 * client at localhost port 1 and expects LocationClientException from both call styles and from
 * loading a missing config file.
 */
package tw.edu.cyrara.cc.location.client.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import tw.edu.cyrara.cc.location.client.tool.config.BasicLocationConfig;
import tw.edu.cyrara.cc.location.client.tool.exception.LocationClientException;
import tw.edu.cyrara.cc.location.client.tool.response.ResponseListener;
import tw.edu.cyrara.cc.location.data.place.Place;
import tw.edu.cyrara.cc.location.data.place.PlaceType;
import tw.edu.cyrara.cc.location.data.unit.Unit;
import tw.edu.cyrara.cc.stubs.LocationStub;

class BasicLocationClientTest {

   private static HttpServer server;
   private static BasicLocationClient client;

   /**
    * Completes with what the client hands to onResponse, or fails with what it hands to onError.
    */
   static class Listener< T > extends CompletableFuture< List< T > > implements ResponseListener< T > {

      @Override
      public void onResponse( List< T > results ) {
         complete( results );
      }

      @Override
      public void onError( Throwable error ) {
         // Makes get throw ExecutionException with this error as its cause, which
         // failuresAreLocationClientExceptions unwraps.
         completeExceptionally( error );
      }
   }

   @BeforeAll
   static void startStub( @TempDir Path dir ) throws Exception {
      // Port 0 asks the system for any free port, and the real port is read back below.
      server = LocationStub.start( 0 );
      Path config = Files.writeString( dir.resolve( "location.properties" ) ,
            "location.server.address=http://localhost:" + server.getAddress().getPort() );
      client = new BasicLocationClient( new BasicLocationConfig().configure( config.toString() ) );
   }

   @AfterAll
   static void stopStub() {
      server.stop( 0 );
   }

   /**
    * Joins names with bare commas, so the assertions also check result order, for example
    * "工程一館,工程五館".
    */
   private static String placeNames( List< Place > places ) {
      return places.stream().map( Place::getName ).collect( Collectors.joining( "," ) );
   }

   @Test
   void placesByKeyword() throws Exception {
      assertEquals( "工程一館,工程五館" , placeNames( client.getPlaces( "工程" ) ) );
      Listener< Place > listener = new Listener<>();
      client.getPlaces( "餐" , listener );
      // The timeout makes a listener that is never called fail the test instead of hanging it.
      Place place = listener.get( 5 , TimeUnit.SECONDS ).get( 0 );
      assertEquals( "松苑餐廳" , place.getName() );
      assertEquals( PlaceType.RESTAURANT , place.getType() );
      // The double overload compares exactly, so the stub must return exactly 121.1941.
      assertEquals( 121.1941 , place.getLongitude() );
   }

   @Test
   void placesByType() {
      assertEquals( "男十四舍,女十四舍" , placeNames( client.getPlaces( PlaceType.DORMITORY ) ) );
   }

   @Test
   void placeUnits() throws Exception {
      Listener< Unit > listener = new Listener<>();
      client.getPlaceUnits( "工程五" , listener );
      assertEquals( "資訊工程學系" , listener.get( 5 , TimeUnit.SECONDS ).get( 0 ).getName() );
   }

   @Test
   void people() {
      assertEquals( "電機工程學系" , client.getPeople( "林" ).get( 0 ).getUnit() );
   }

   @Test
   void units() {
      assertEquals( "工程一館" , client.getUnits( "電機" ).get( 0 ).getPlace() );
   }

   @Test
   void words() {
      assertEquals( "宿舍" , client.getWords( "宿" ).get( 0 ).getWord() );
   }

   @Test
   void failuresAreLocationClientExceptions() {
      // Port 1 is expected to refuse connections, so every request fails.
      BasicLocationClient offline = new BasicLocationClient( new BasicLocationConfig().setServerAddress( "http://localhost:1" ) );
      assertThrows( LocationClientException.class , () -> offline.getPlaces( "工程" ) );
      Listener< Place > listener = new Listener<>();
      offline.getPlaces( "工程" , listener );
      // The listener is never completed normally here, so get wraps the client's error.
      ExecutionException error = assertThrows( ExecutionException.class , () -> listener.get( 5 , TimeUnit.SECONDS ) );
      assertEquals( LocationClientException.class , error.getCause().getClass() );
      assertThrows( LocationClientException.class , () -> new BasicLocationConfig().configure( "no-such.properties" ) );
   }

}
