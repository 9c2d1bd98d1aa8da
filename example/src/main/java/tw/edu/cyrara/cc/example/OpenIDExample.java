package tw.edu.cyrara.cc.example;

import java.util.Map;

import tw.edu.cyrara.cc.openid.consumer.ncu.NCUOpenIDHandler;
import tw.edu.cyrara.cc.stubs.OpenIDStub;

/**
 * A web application's part of an OpenID sign-in, with the stand-in's signIn in the place of the
 * user's browser and the servlet container: prints whether the response is valid, and the
 * student ID in it.
 */
public class OpenIDExample {

	public static void main(String[] args) throws Exception {
		NCUOpenIDHandler handler = new NCUOpenIDHandler();
		Map<String, String[]> map = OpenIDStub.signIn(handler.getAuthenticationURLString());
		System.out.println(handler.isResponseMapValid(map));
		System.out.println(handler.getNCUConsumer(map).getStudentID());
	}
}
