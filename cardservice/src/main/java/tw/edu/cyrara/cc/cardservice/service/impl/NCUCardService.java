/*
 * Wraps a card DAO and filters what it returns. A person found by card number is returned only if
 * its token matches the caller's. The student and faculty lookups also require the matching
 * PersonType before narrowing the type. Student-number lookups instead re-check that the returned
 * number equals the requested one. Every rejection yields an empty Optional rather than an
 * exception.
 */
package tw.edu.cyrara.cc.cardservice.service.impl;

import java.io.IOException;
import java.util.Optional;

import javax.xml.soap.SOAPException;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tw.edu.cyrara.cc.cardservice.dao.INCUCardDao;
import tw.edu.cyrara.cc.cardservice.dao.impl.NCUCardDao;
import tw.edu.cyrara.cc.cardservice.entity.Faculty;
import tw.edu.cyrara.cc.cardservice.entity.INCUPerson;
import tw.edu.cyrara.cc.cardservice.entity.Student;
import tw.edu.cyrara.cc.cardservice.enums.PersonType;
import tw.edu.cyrara.cc.cardservice.service.INCUCardService;

public class NCUCardService implements INCUCardService {

	private static final Logger logger = LoggerFactory.getLogger(NCUCardService.class);

	private INCUCardDao cardDao;

	/**
	 * The DAO builds itself from its own configuration, which is why this constructor can throw
	 * ConfigurationException.
	 */
	public NCUCardService() throws ConfigurationException {
		this.cardDao = new NCUCardDao();
	}

	public NCUCardService(String ecardUrl, String token) {
		this.cardDao = new NCUCardDao(ecardUrl, token);
	}

	@Override
	public Optional<INCUPerson> findPersonByCardNo(String cardNo, String token) throws SOAPException, IOException {
		Optional<INCUPerson> person = cardDao.findPersonByCardNo(cardNo);
		if (!person.isPresent()) {
			return Optional.empty();
		}
		// The stored token's equals is called, so a null stored token throws NullPointerException,
		// while a null argument just fails to match.
		if (!person.get().getToken().equals(token)) {
			return Optional.empty();
		}

		return person;
	}

	@Override
	public Optional<Student> findStudentByCardNo(String cardNo, String token) throws SOAPException, IOException {
		Optional<INCUPerson> person = findPersonByCardNo(cardNo, token);
		if (!person.isPresent()) {
			return Optional.empty();
		}
		// Putting the constant first means a null type simply fails to match instead of throwing.
		if (!PersonType.STUDENT.equals(person.get().getType())) {
			return Optional.empty();
		}

		// The cast relies on STUDENT-typed persons being Student instances.
		Student student = (Student) person.get();
		return Optional.of(student);
	}

	@Override
	public Optional<Faculty> findFacultyByCardNo(String cardNo, String token) throws SOAPException, IOException {
		Optional<INCUPerson> person = findPersonByCardNo(cardNo, token);
		if (!person.isPresent()) {
			return Optional.empty();
		}
		if (!PersonType.FACULTY.equals(person.get().getType())) {
			return Optional.empty();
		}

		Faculty faculty = (Faculty) person.get();
		return Optional.of(faculty);
	}

	@Override
	public Optional<Student> findStudentByStudentNo(String studentNo) throws SOAPException, IOException {
		Optional<Student> student = cardDao.findStudentByStudentNo(studentNo);
		if (!student.isPresent()) {
			return Optional.empty();
		}
		// StringUtils.equals is null-safe: two nulls match, and one null does not.
		if (!StringUtils.equals(student.get().getNo(), studentNo)) {
			logger.debug("學號不符，回傳空值：actual {}, expected {}", student.get().getNo(), studentNo);
			return Optional.empty();
		}
		return student;
	}
	
    /**
     * Manual check using the default configuration; it prints the resulting Optional.
     */
    public static void main(String[] args) throws ConfigurationException, SOAPException, IOException {
    	INCUCardService service = new NCUCardService();
    	Optional<Faculty> person = service.findFacultyByCardNo("<CARD_NO>", "<TOKEN>");
    	System.out.println(person);
	}

}
