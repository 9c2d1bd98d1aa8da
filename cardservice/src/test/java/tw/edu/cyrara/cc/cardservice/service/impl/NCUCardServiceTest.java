/*
 * Runs NCUCardService against an ECardStub that is started once for all tests and shares the
 * service token t0k3n with it. The tests check the fields mapped for students and faculty, the
 * lookup by student number, and main's printed result. They also check that every broken rule
 * gives an empty Optional rather than an exception.
 */
package tw.edu.cyrara.cc.cardservice.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import tw.edu.cyrara.cc.cardservice.entity.Faculty;
import tw.edu.cyrara.cc.cardservice.entity.Student;
import tw.edu.cyrara.cc.stubs.ECardStub;

class NCUCardServiceTest {

	private static HttpServer server;
	private static NCUCardService service;

	@BeforeAll
	static void startStub() throws Exception {
		// Port 0 lets the system pick a free port, and the service URL is then built from the port
		// actually bound.
		server = ECardStub.start(0, "t0k3n");
		service = new NCUCardService("http://localhost:" + server.getAddress().getPort() + "/ecard", "t0k3n");
	}

	@AfterAll
	static void stopStub() {
		server.stop(0);
	}

	@Test
	void findsStudentByCardNo() throws Exception {
		// The general lookup and the student-specific lookup both run on the same card, so both
		// paths are checked.
		assertTrue(service.findPersonByCardNo("ab12cd34", "6789").isPresent());
		Student student = service.findStudentByCardNo("ab12cd34", "6789").get();
		assertEquals("104502001", student.getId());
		assertEquals("104502001", student.getNo());
		assertEquals("王小明", student.getName());
		// The card was asked for as ab12cd34 but is expected back as the upper-case AB12CD34.
		assertEquals("AB12CD34", student.getCardNo());
		assertEquals("6789", student.getToken());
		assertEquals("資訊工程學系", student.getUnit());
		assertEquals("大學部", student.getGroup());
	}

	@Test
	void findsFacultyByCardNo() throws Exception {
		Faculty faculty = service.findFacultyByCardNo("9F8E7D6C", "5432").get();
		assertEquals("7633a5de346592d9cdb65c8f30bff5df", faculty.getId());
		assertEquals("資訊電機學院-資訊工程學系", faculty.getUnit());
		assertEquals("教授", faculty.getTitle());
	}

	@Test
	void findsStudentByStudentNo() throws Exception {
		assertEquals("李小華", service.findStudentByStudentNo("105201002").get().getName());
	}

	@Test
	void mainPrintsEmptyForItsPlaceholders() throws Exception {
		// System.out is swapped for a buffer and restored in finally, so a failing main cannot
		// leave later output captured.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			NCUCardService.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// trim drops the line separator that println adds after the printed Optional.
		assertEquals("Optional.empty", printed.toString().trim());
	}

	@Test
	void givesEmptyWhenARuleFails() throws Exception {
		// The card is known but the person token 0000 is not its own (6789), so the result must be
		// empty.
		assertFalse(service.findPersonByCardNo("ab12cd34", "0000").isPresent());
		// No person holds this card number.
		assertFalse(service.findPersonByCardNo("ffffffff", "6789").isPresent());
		// A faculty card asked for as a student must not give a Student.
		assertFalse(service.findStudentByCardNo("9F8E7D6C", "5432").isPresent());
		// Likewise, a student card asked for as faculty gives nothing.
		assertFalse(service.findFacultyByCardNo("ab12cd34", "6789").isPresent());
		// nothing listens here: invalid input must give empty before any request is sent
		NCUCardService offline = new NCUCardService("http://localhost:1/ecard", "t0k3n");
		// Seven characters, one short of the eight-character cards used above.
		assertFalse(offline.findPersonByCardNo("ab12cd3", "6789").isPresent());
		// Eight characters, but with a dash among them.
		assertFalse(offline.findPersonByCardNo("ab12-d34", "6789").isPresent());
		// A letter in place of a digit in the student number.
		assertFalse(offline.findStudentByStudentNo("10450200a").isPresent());
	}
}
