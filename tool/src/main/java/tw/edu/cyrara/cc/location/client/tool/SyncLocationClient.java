/*
 * Declares the blocking counterpart of AsynLocationClient: the same keyword and place-type queries
 * hand back their matches directly as typed lists instead of through a listener.
 */
package tw.edu.cyrara.cc.location.client.tool;

import java.util.List;

import tw.edu.cyrara.cc.location.data.keyword.Word;
import tw.edu.cyrara.cc.location.data.person.Person;
import tw.edu.cyrara.cc.location.data.place.Place;
import tw.edu.cyrara.cc.location.data.place.PlaceType;
import tw.edu.cyrara.cc.location.data.unit.Unit;

public interface SyncLocationClient {

   public List< Place > getPlaces( String keyword );

   public List< Place > getPlaces( PlaceType type );

   public List< Person > getPeople( String keyword );

   public List< Unit > getUnits( String keyword );

   public List< Word > getWords( String keyword );

}
