/*
 * Holds the charset name, the check_authentication mode value, the reply body that marks a
 * response valid, and the OpenID parameter names used to build requests.
 */
package tw.edu.cyrara.cc.openid.consumer.core.config;

public class OpenIDConstants {

    public static String UTF8 = "UTF-8";
    public static String CHECK_AUTHENTICATION = "check_authentication";
    public static String CORRECT_RESPONSE = "is_valid:true";

    public static class Key {
        public static String MODE = "openid.mode";
        public static String REALM = "openid.realm";
        public static String ENDPOINT = "openid.op_endpoint";
        public static String RETURN_TO = "openid.return_to";
    }

}
