/*
 * Adds a student-ID accessor to the base OpenID consumer, which is built from a properties map
 * passed straight to the parent constructor.
 */
package tw.edu.cyrara.cc.openid.consumer.ncu;

import java.util.Map;

import tw.edu.cyrara.cc.openid.consumer.core.BasicOpenIDConsumer;
import tw.edu.cyrara.cc.openid.consumer.ncu.config.NCUOpenIDConstants;

public class NCUOpenIDConsumer extends BasicOpenIDConsumer {

    public NCUOpenIDConsumer(Map properties) {
        super(properties);
    }

    /**
     * @return Get student id from login user.
     */
    public String getStudentID(){
        // Uses the inherited getProperty with the student-ID key from the constants class.
        return this.getProperty(NCUOpenIDConstants.Key.STUDENT_ID);
    }

}
