/*
 * Turns a SearchPeople reply element whose PType is not AA into a Faculty. Each field is pulled by
 * tag name through nodeValue, which returns an empty string when the lookup throws. The nested
 * builder fills one Faculty per builder instance and transforms some values on the way: the id is
 * hashed, the token is cut to its last four characters and the unit name is normalised.
 */
package tw.edu.cyrara.cc.cardservice.entity.parser;

import static tw.edu.cyrara.cc.cardservice.entity.parser.IPersonParseFactory.nodeValue;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Optional;

import javax.xml.soap.SOAPBodyElement;

import org.apache.commons.lang3.StringUtils;

import tw.edu.cyrara.cc.cardservice.entity.Faculty;
import tw.edu.cyrara.cc.cardservice.entity.INCUPerson;

public class FacultyParser implements IPersonParser {

    @Override
    public Optional<INCUPerson> parse(SOAPBodyElement bodyElement) {
        // The identity tag feeds both the hashed id and the four-character token.
        Faculty faculty = new FacultyBuilder()
                .id(nodeValue(bodyElement, "identity"))
                .name(nodeValue(bodyElement, "chName"))
                .cardNo(nodeValue(bodyElement, "cardSN"))
                .token(nodeValue(bodyElement, "identity"))
                .unit(nodeValue(bodyElement, "deptName"))
                .title(nodeValue(bodyElement, "chTitle"))
                .build();
        return Optional.of(faculty);
    }


    public static class FacultyBuilder {
        private Faculty faculty;
        /**
         * One digest per builder; digest() resets it after each use, so a later id call starts
         * from a clean state.
         */
        private MessageDigest md;

        public FacultyBuilder() {
            faculty = new Faculty();
            try {
                md = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * Stores the MD5 of the id's bytes, in the platform default charset, as unsigned hex.
         * BigInteger.toString drops leading zeros, so the stored id can be shorter than 32
         * characters.
         */
        public FacultyBuilder id(String id) {
            md.update(id.getBytes());
            String hashedId = new BigInteger(1, md.digest()).toString(16);
            faculty.setId(hashedId);
            return this;
        }

        public FacultyBuilder name(String name) {
            faculty.setName(name);
            return this;
        }

        public FacultyBuilder cardNo(String cardNo) {
            faculty.setCardNo(cardNo);
            return this;
        }

        /**
         * Keeps only the last four characters, so 'ABCDEFGH' gives 'EFGH'; input of four
         * characters or fewer is kept whole.
         */
        public FacultyBuilder token(String personalID) {
            faculty.setToken(StringUtils.right(personalID, 4));
            return this;
        }

        /**
         * Removes spaces and turns each '>' into '-', so 'Dept > Office' becomes 'Dept>Office' and
         * then 'Dept-Office'.
         */
        public FacultyBuilder unit(String unit) {
            unit = StringUtils.replaceChars(unit, " ", "");
            unit = StringUtils.replaceChars(unit, ">", "-");
            faculty.setUnit(unit);
            return this;
        }

        public FacultyBuilder title(String title) {
            faculty.setTitle(title);
            return this;
        }

        public Faculty build() {
            return faculty;
        }
    }

}
