/*
 * Starts minimal Spring Boot contexts with no web server and with the card.client properties set.
 * It checks that auto-configuration supplies an NCUCardService that uses those properties. It also
 * checks that auto-configuration backs off when the application defines its own NCUCardService
 * bean.
 */
package tw.edu.cyrara.cc.card.client.springboot.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;

import com.sun.net.httpserver.HttpServer;

import tw.edu.cyrara.cc.cardservice.service.impl.NCUCardService;
import tw.edu.cyrara.cc.stubs.ECardStub;

class CardClientAutoConfigureTest {

	@EnableAutoConfiguration
	static class Application {
	}

	static class OwnServiceApplication extends Application {
		/**
		 * Points at port 1, where nothing listens, and is never called: the test only compares
		 * identity.
		 */
		static final NCUCardService OWN = new NCUCardService("http://localhost:1/ecard", "own");

		@Bean
		NCUCardService ownCardService() {
			return OWN;
		}
	}

	private static ConfigurableApplicationContext run(Class<?> application, String url) {
		// WebApplicationType.NONE keeps the context from starting a web server. The two properties
		// are what CardClientConfig is bound from.
		return new SpringApplicationBuilder(application).web(WebApplicationType.NONE)
				.properties("card.client.url=" + url, "card.client.token=t0k3n").run();
	}

	@Test
	void autoConfiguredServiceFindsAPerson() throws Exception {
		// The stub starts before the context so that its real port can go into card.client.url. It
		// is stopped in finally, after try-with-resources has closed the context.
		HttpServer server = ECardStub.start(0, "t0k3n");
		try (ConfigurableApplicationContext context = run(Application.class,
				"http://localhost:" + server.getAddress().getPort() + "/ecard")) {
			NCUCardService service = context.getBean(NCUCardService.class);
			// Finding the student with token 6789 shows that the bean uses the configured URL and
			// the token t0k3n the stub was started with.
			assertEquals("王小明", service.findPersonByCardNo("AB12CD34", "6789").get().getName());
		} finally {
			server.stop(0);
		}
	}

	@Test
	void applicationsOwnServiceWins() {
		try (ConfigurableApplicationContext context = run(OwnServiceApplication.class, "http://localhost:1/ecard")) {
			// assertSame proves the bean is the very instance ownCardService returned. With a
			// second NCUCardService bean, getBean by type would fail instead.
			assertSame(OwnServiceApplication.OWN, context.getBean(NCUCardService.class));
		}
	}
}
