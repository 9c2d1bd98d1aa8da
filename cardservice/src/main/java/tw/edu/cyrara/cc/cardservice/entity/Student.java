/*
 * Adds a student number and group to the shared person fields, and always reports
 * PersonType.STUDENT, whatever its fields hold.
 */
package tw.edu.cyrara.cc.cardservice.entity;

import tw.edu.cyrara.cc.cardservice.enums.PersonType;

/**
 * Person whose response type is the student code.
 */
public class Student extends AbstractPerson {

    /**
     * Kept apart from the inherited id, although the tests expect both to be 104502001 for the
     * same student.
     */
    private String no;
    private String group;


    @Override
    public PersonType getType() {
        return PersonType.STUDENT;
    }



    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

}
