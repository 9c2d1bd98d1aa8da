/*
 * Names the reply element whose text gives the person type; IPersonParseFactory reads it.
 */
package tw.edu.cyrara.cc.cardservice.dao.query;

public class SearchResponseTag {

    public static final String TYPE_NAME = "PType"; // AA: student
}
