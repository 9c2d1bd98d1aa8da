/*
 * Distinguishes student from faculty card holders; the service checks it before casting.
 */
package tw.edu.cyrara.cc.cardservice.enums;

public enum PersonType {
    STUDENT(),
    FACULTY();
}
