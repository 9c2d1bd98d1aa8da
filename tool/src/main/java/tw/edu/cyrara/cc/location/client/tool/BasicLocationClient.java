/*
 * Client for the location service. Each synchronous lookup appends a path and the URL-encoded
 * value to the configured address, sends a GET, and parses the JSON array with Gson into a list.
 * IO and parse failures are rethrown as LocationClientException. The asynchronous forms run the
 * same lookup on a new thread and hand the list, or that exception, to the listener on that
 * thread. The address is read on every request, so a changed config applies to the next call.
 */
package tw.edu.cyrara.cc.location.client.tool;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import tw.edu.cyrara.cc.location.client.tool.config.LocationConfig;
import tw.edu.cyrara.cc.location.client.tool.exception.LocationClientException;
import tw.edu.cyrara.cc.location.client.tool.response.ResponseListener;
import tw.edu.cyrara.cc.location.data.keyword.Word;
import tw.edu.cyrara.cc.location.data.person.Person;
import tw.edu.cyrara.cc.location.data.place.Place;
import tw.edu.cyrara.cc.location.data.place.PlaceType;
import tw.edu.cyrara.cc.location.data.unit.Unit;

/**
 * Each lookup is an HTTP GET on the configured server address, answered by a JSON array. The
 * asynchronous lookups run the same GET on a thread of their own.
 */
public class BasicLocationClient implements SyncLocationClient, AsynLocationClient {

   /**
    * Not copied: getServerAddress is read anew on every request.
    */
   private final LocationConfig config;
   /**
    * One Gson instance is shared by all threads; Gson instances are thread-safe.
    */
   private final Gson gson = new Gson();

   public BasicLocationClient( LocationConfig config ) {
      this.config = config;
   }

   @Override
   public List< Place > getPlaces( String keyword ) {
      return get( "/places?keyword=" , keyword , Place[].class );
   }

   @Override
   public List< Place > getPlaces( PlaceType type ) {
      // Sends the enum constant's name, not its toString, as the type parameter.
      return get( "/places?type=" , type.name() , Place[].class );
   }

   @Override
   public List< Person > getPeople( String keyword ) {
      return get( "/people?keyword=" , keyword , Person[].class );
   }

   @Override
   public List< Unit > getUnits( String keyword ) {
      return get( "/units?keyword=" , keyword , Unit[].class );
   }

   @Override
   public List< Word > getWords( String keyword ) {
      return get( "/words?keyword=" , keyword , Word[].class );
   }

   @Override
   public void getPlaces( String keyword , ResponseListener< Place > listener ) {
      async( () -> getPlaces( keyword ) , listener );
   }

   @Override
   public void getPlaces( PlaceType type , ResponseListener< Place > listener ) {
      async( () -> getPlaces( type ) , listener );
   }

   @Override
   public void getPlaceUnits( String keyword , ResponseListener< Unit > listener ) {
      // Looks up units by their place, and has no synchronous form in this class.
      async( () -> get( "/places/units?keyword=" , keyword , Unit[].class ) , listener );
   }

   @Override
   public void getPeople( String keyword , ResponseListener< Person > listener ) {
      async( () -> getPeople( keyword ) , listener );
   }

   @Override
   public void getUnits( String keyword , ResponseListener< Unit > listener ) {
      async( () -> getUnits( keyword ) , listener );
   }

   @Override
   public void getWords( String keyword , ResponseListener< Word > listener ) {
      async( () -> getWords( keyword ) , listener );
   }

   private < T > List< T > get( String path , String value , Class< T[] > type ) {
      try {
         URL url = new URL( config.getServerAddress() + path + URLEncoder.encode( value , "UTF-8" ) );
         HttpURLConnection con = (HttpURLConnection) url.openConnection();
         con.setRequestMethod( "GET" );
         // HttpURLConnection throws IOException here for an error status of 400 or above, which
         // then becomes LocationClientException. The reader is closed by try-with-resources.
         try ( Reader reader = new InputStreamReader( con.getInputStream() , StandardCharsets.UTF_8 ) ) {
            // Arrays.asList gives a fixed-size list backed by the parsed array, so add and remove
            // on the result throw.
            return Arrays.asList( gson.fromJson( reader , type ) );
         }
      } catch ( IOException | JsonParseException e ) {
         // The message holds the path and the raw value, for example "cannot get /places?keyword=A
         // B", and the cause is kept.
         throw new LocationClientException( "cannot get " + path + value , e );
      }
   }

   /**
    * Each call starts a new thread, and the listener runs on it, not on the caller's thread.
    */
   private < T > void async( Supplier< List< T > > lookup , ResponseListener< T > listener ) {
      new Thread( () -> {
         List< T > results;
         try {
            results = lookup.get();
         } catch ( LocationClientException e ) {
            listener.onError( e );
            // Returning here keeps onResponse from also running after onError.
            return;
         }
         // Called outside the try, so an exception thrown by the listener is not routed back to
         // onError.
         listener.onResponse( results );
      } ).start();
   }

}
