/*
 * Signs a student in through OpenIDStub on a free port, with the shipped settings and only the
 * endpoint moved to the stub. It checks that NCUOpenIDHandler accepts the response and reads the
 * student ID through getNCUConsumer.
 */
package tw.edu.cyrara.cc.openid.consumer.ncu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import tw.edu.cyrara.cc.openid.consumer.core.config.OpenIDConfig;
import tw.edu.cyrara.cc.openid.consumer.core.config.OpenIDConfigReader;
import tw.edu.cyrara.cc.openid.consumer.core.config.OpenIDConstants;
import tw.edu.cyrara.cc.stubs.OpenIDStub;

class NCUOpenIDHandlerTest {

	@Test
	void readsTheSignedInStudentID() throws Exception {
		// This student ID differs from the stub's default 104502001, so the assertion proves the
		// value comes from this sign-in.
		HttpServer server = OpenIDStub.start(0, "108503012");
		try {
			Properties settings = new Properties();
			settings.load(getClass().getResourceAsStream("/openidSetting.properties"));
			// Only the endpoint is replaced, pointing at the port the stub actually bound.
			settings.setProperty(OpenIDConstants.Key.ENDPOINT, "http://localhost:" + server.getAddress().getPort() + "/openid");
			NCUOpenIDHandler handler = new NCUOpenIDHandler(new OpenIDConfig(settings),
					new OpenIDConfigReader().readSetting("openidCheck.properties"));
			Map<String, String[]> map = OpenIDStub.signIn(handler.getAuthenticationURLString());
			assertTrue(handler.isResponseMapValid(map));
			assertEquals("108503012", handler.getNCUConsumer(map).getStudentID());
		} finally {
			// Stops the server even when an assertion fails, since each run starts its own.
			server.stop(0);
		}
	}
}
