/*
 * Person entry that Gson fills by field name from the /people JSON, exposed read-only.
 */
package tw.edu.cyrara.cc.location.data.person;

public class Person {

   private String name;
   private String unit;

   public String getName() {
      return name;
   }

   public String getUnit() {
      return unit;
   }

}
