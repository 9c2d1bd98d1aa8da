/*
 * Common read view returned by the card lookups, whichever parser built the person.
 */
package tw.edu.cyrara.cc.cardservice.entity;

import tw.edu.cyrara.cc.cardservice.enums.PersonType;

public interface INCUPerson {

    static final String TYPE_STUDENT = "AA"; // AA: student

    String getToken();

    PersonType getType();

    String getName();

    String getCardNo();

}
