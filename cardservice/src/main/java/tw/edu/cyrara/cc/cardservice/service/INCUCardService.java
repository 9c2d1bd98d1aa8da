/*
 * Declares lookups of people by card number or student number, each returning an Optional and
 * passing SOAP or I/O failures through to the caller. Card-number lookups take a token, and the
 * student-number lookup does not.
 */
package tw.edu.cyrara.cc.cardservice.service;

import java.io.IOException;
import java.util.Optional;

import javax.xml.soap.SOAPException;

import tw.edu.cyrara.cc.cardservice.entity.Faculty;
import tw.edu.cyrara.cc.cardservice.entity.INCUPerson;
import tw.edu.cyrara.cc.cardservice.entity.Student;

public interface INCUCardService {

    public Optional<INCUPerson> findPersonByCardNo(String cardNo, String token) throws SOAPException, IOException;

    public Optional<Student> findStudentByCardNo(String cardNo, String token) throws SOAPException, IOException;

    public Optional<Faculty> findFacultyByCardNo(String cardNo, String token) throws SOAPException, IOException;
    
    public Optional<Student> findStudentByStudentNo(String studentNo) throws SOAPException, IOException;
    
}
