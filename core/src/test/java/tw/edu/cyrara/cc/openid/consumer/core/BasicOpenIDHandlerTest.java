/*
 * Tests BasicOpenIDHandler against an OpenIDStub that signs in student 104502001. Handlers are
 * built from the shipped openidSetting.properties with only the endpoint moved to the stub's port.
 * Each test signs in through the stub, then checks the response or reads the consumer from it. A
 * response changed after sign-in must fail the check, and an unreachable provider must make the
 * check throw.
 */
package tw.edu.cyrara.cc.openid.consumer.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import tw.edu.cyrara.cc.openid.consumer.core.config.OpenIDConfig;
import tw.edu.cyrara.cc.openid.consumer.core.config.OpenIDConfigReader;
import tw.edu.cyrara.cc.openid.consumer.core.config.OpenIDConstants;
import tw.edu.cyrara.cc.stubs.OpenIDStub;

class BasicOpenIDHandlerTest {

	private static HttpServer server;

	@BeforeAll
	static void startStub() throws IOException {
		// Port 0 picks a free port, and 104502001 is the student ID every sign-in on this stub
		// returns.
		server = OpenIDStub.start(0, "104502001");
	}

	@AfterAll
	static void stopStub() {
		server.stop(0);
	}

	/**
	 * The shipped settings, with the provider at the given endpoint.
	 */
	static BasicOpenIDHandler handler(String endPoint) throws IOException {
		Properties settings = new Properties();
		// Reads the test classpath copy of the settings, so the other keys stay as shipped.
		settings.load(BasicOpenIDHandlerTest.class.getResourceAsStream("/openidSetting.properties"));
		settings.setProperty(OpenIDConstants.Key.ENDPOINT, endPoint);
		// The check settings come separately, read by OpenIDConfigReader from
		// openidCheck.properties.
		return new BasicOpenIDHandler(new OpenIDConfig(settings), new OpenIDConfigReader().readSetting("openidCheck.properties"));
	}

	@Test
	void authenticationURLHoldsEverySettingEncoded() throws IOException {
		String url = new BasicOpenIDHandler().getAuthenticationURLString();
		assertTrue(url.startsWith("http://localhost:8082/openid?"));
		assertTrue(url.contains("openid.op_endpoint=http%3A%2F%2Flocalhost%3A8082%2Fopenid"));
		assertTrue(url.contains("openid.mode=checkid_setup"));
		assertTrue(url.contains("openid.return_to=http%3A%2F%2Flocalhost%3A8080%2Fopenid%2Freturn"));
		assertTrue(url.contains("openid.realm=http%3A%2F%2Flocalhost%3A8080%2F"));
		// Exactly four parameters: endpoint, mode, return_to and realm. The encoded values hold no
		// raw ampersand, so splitting on & counts them.
		assertEquals(4, url.split("&").length);
	}

	@Test
	void issuedResponseIsValidAndRead() throws IOException {
		BasicOpenIDHandler handler = handler("http://localhost:" + server.getAddress().getPort() + "/openid");
		// signIn reads the redirect's Location query into the same String-array map a servlet
		// container would give.
		Map<String, String[]> map = OpenIDStub.signIn(handler.getAuthenticationURLString());
		assertTrue(handler.isResponseMapValid(map));
		assertEquals("104502001", handler.getConsumer(map).getProperty("openid.ext1.value.student_id"));
	}

	@Test
	void changedOrUncheckedResponseIsRejected() throws IOException {
		BasicOpenIDHandler handler = handler("http://localhost:" + server.getAddress().getPort() + "/openid");
		Map<String, String[]> map = OpenIDStub.signIn(handler.getAuthenticationURLString());
		// The changed student ID no longer matches the identity and sig the stub issued together,
		// so check_authentication answers is_valid:false.
		map.put("openid.ext1.value.student_id", new String[] { "104502002" });
		assertFalse(handler.isResponseMapValid(map));
		RuntimeException error = assertThrows(RuntimeException.class,
				() -> handler("http://localhost:1/openid").isResponseMapValid(map));
		assertEquals("cannot check authentication", error.getMessage());
	}

}
