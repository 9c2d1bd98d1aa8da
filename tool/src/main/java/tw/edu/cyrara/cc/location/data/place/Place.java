/*
 * Place that Gson fills by field name, with type matched by enum constant name. Latitude and
 * longitude stay 0.0 when the JSON omits them, and nothing in the class can change them
 * afterwards.
 */
package tw.edu.cyrara.cc.location.data.place;

public class Place {

   private String name;
   private PlaceType type;
   private double latitude;
   private double longitude;

   public String getName() {
      return name;
   }

   public PlaceType getType() {
      return type;
   }

   public double getLatitude() {
      return latitude;
   }

   public double getLongitude() {
      return longitude;
   }

}
