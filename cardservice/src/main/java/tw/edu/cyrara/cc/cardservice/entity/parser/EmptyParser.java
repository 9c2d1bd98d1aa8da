/*
 * Parser chosen when the reply holds no PType element; it ignores its input and always returns an
 * empty Optional.
 */
package tw.edu.cyrara.cc.cardservice.entity.parser;

import java.util.Optional;

import javax.xml.soap.SOAPBodyElement;

import tw.edu.cyrara.cc.cardservice.entity.INCUPerson;

public class EmptyParser implements IPersonParser {

    @Override
    public Optional<INCUPerson> parse(SOAPBodyElement bodyElement) {
        return Optional.empty();
    }

}
