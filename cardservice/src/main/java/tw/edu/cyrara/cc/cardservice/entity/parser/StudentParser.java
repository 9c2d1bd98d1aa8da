/*
 * Turns a SearchPeople reply element whose PType is AA into a Student, pulling each field by tag
 * name through nodeValue. Unlike the faculty path, the id is the plain student number and is also
 * stored as the number. Only the identity value is transformed, cut to its last four characters.
 */
package tw.edu.cyrara.cc.cardservice.entity.parser;

import static tw.edu.cyrara.cc.cardservice.entity.parser.IPersonParseFactory.nodeValue;

import java.util.Optional;

import javax.xml.soap.SOAPBodyElement;

import org.apache.commons.lang3.StringUtils;

import tw.edu.cyrara.cc.cardservice.entity.INCUPerson;
import tw.edu.cyrara.cc.cardservice.entity.Student;

public class StudentParser implements IPersonParser {

    @Override
    public Optional<INCUPerson> parse(SOAPBodyElement bodyElement) {
        // studentNo fills both id and no, so a missing tag leaves both as an empty string.
        Student student = new StudentBuilder()
                .id(nodeValue(bodyElement, "studentNo"))
                .no(nodeValue(bodyElement, "studentNo"))
                .name(nodeValue(bodyElement, "chName"))
                .cardNo(nodeValue(bodyElement, "cardSN"))
                .token(nodeValue(bodyElement, "identity"))
                .unit(nodeValue(bodyElement, "stdDeptName"))
                .group(nodeValue(bodyElement, "stdGroupName"))
                .build();
        return Optional.of(student);
    }


    /**
     * Each builder wraps one Student and build returns that same object, so setters called after
     * build change the Student already returned.
     */
    public static class StudentBuilder {
        private Student student;

        public StudentBuilder() {
            student = new Student();
        }

        public Student build() {
            return student;
        }

        public StudentBuilder no(String no) {
            student.setNo(no);
            return this;
        }

        public StudentBuilder id(String id) {
            student.setId(id);
            return this;
        }

        public StudentBuilder name(String name) {
            student.setName(name);
            return this;
        }

        public StudentBuilder cardNo(String cardNo) {
            student.setCardNo(cardNo);
            return this;
        }

        /**
         * Cuts the value to its last four characters, so 'ABCDEFGH' becomes 'EFGH'; values of four
         * characters or fewer stay whole.
         */
        public StudentBuilder token(String token) {
            student.setToken(StringUtils.right(token, 4));
            return this;
        }

        public StudentBuilder unit(String unit) {
            student.setUnit(unit);
            return this;
        }

        public StudentBuilder group(String group) {
            student.setGroup(group);
            return this;
        }
    }
}
