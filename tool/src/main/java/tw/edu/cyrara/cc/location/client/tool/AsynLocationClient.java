/*
 * Declares a callback-based lookup API. Each query takes a keyword or a place type plus a
 * ResponseListener and returns nothing, so matching places, units, people or words can only reach
 * the caller through the listener's onResponse or onError.
 */
package tw.edu.cyrara.cc.location.client.tool;

import tw.edu.cyrara.cc.location.client.tool.response.ResponseListener;
import tw.edu.cyrara.cc.location.data.keyword.Word;
import tw.edu.cyrara.cc.location.data.person.Person;
import tw.edu.cyrara.cc.location.data.place.Place;
import tw.edu.cyrara.cc.location.data.place.PlaceType;
import tw.edu.cyrara.cc.location.data.unit.Unit;

public interface AsynLocationClient {

   public void getPlaces( String keyword , ResponseListener< Place > listener );

   public void getPlaces( PlaceType type , ResponseListener< Place > listener );

   /**
    * Only this interface declares this query; SyncLocationClient has no matching method.
    */
   public void getPlaceUnits( String keyword , ResponseListener< Unit > listener );

   public void getPeople( String keyword , ResponseListener< Person > listener );

   public void getUnits( String keyword , ResponseListener< Unit > listener );

   public void getWords( String keyword , ResponseListener< Word > listener );

}
