/*
 * Declares two person lookups against the card service, one by card number and one by student
 * number, each returning an Optional that may be empty.
 */
package tw.edu.cyrara.cc.cardservice.dao;

import java.io.IOException;
import java.util.Optional;

import javax.xml.soap.SOAPException;

import tw.edu.cyrara.cc.cardservice.entity.INCUPerson;
import tw.edu.cyrara.cc.cardservice.entity.Student;

public interface INCUCardDao {
    Optional<INCUPerson> findPersonByCardNo(String cardNo) throws SOAPException, IOException;


    Optional<Student> findStudentByStudentNo(String studentNo) throws UnsupportedOperationException, SOAPException, IOException;


}
