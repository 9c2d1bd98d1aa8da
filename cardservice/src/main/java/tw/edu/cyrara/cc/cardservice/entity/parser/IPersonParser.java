/*
 * Contract for mapping one SOAP body element to a person, where an empty Optional means no person.
 */
package tw.edu.cyrara.cc.cardservice.entity.parser;

import java.util.Optional;

import javax.xml.soap.SOAPBodyElement;

import tw.edu.cyrara.cc.cardservice.entity.INCUPerson;

public interface IPersonParser {

    Optional<INCUPerson> parse(SOAPBodyElement bodyElement);

}
