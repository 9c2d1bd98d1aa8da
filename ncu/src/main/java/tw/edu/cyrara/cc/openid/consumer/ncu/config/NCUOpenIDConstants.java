/*
 * Holds the attribute key the NCU consumer uses to look up the student ID.
 */
package tw.edu.cyrara.cc.openid.consumer.ncu.config;

public class NCUOpenIDConstants{

    public static class Key {

        public static String STUDENT_ID = "openid.ext1.value.student_id";
    }

}
