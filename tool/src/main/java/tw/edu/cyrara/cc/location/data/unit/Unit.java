package tw.edu.cyrara.cc.location.data.unit;

/**
 * A unit and the name of the place it is in.
 */
public class Unit {

   private String name;
   private String place;

   public String getName() {
      return name;
   }

   public String getPlace() {
      return place;
   }

}
