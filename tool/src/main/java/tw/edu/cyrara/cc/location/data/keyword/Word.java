/*
 * Keyword entry that Gson fills by field name from the /words JSON; it has no setter.
 */
package tw.edu.cyrara.cc.location.data.keyword;

public class Word {

   private String word;

   public String getWord() {
      return word;
   }

}
