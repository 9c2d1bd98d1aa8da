/*
 * Person entry for staff: adds a title to the inherited person fields and always reports its type
 * as FACULTY.
 */
package tw.edu.cyrara.cc.cardservice.entity;

import tw.edu.cyrara.cc.cardservice.enums.PersonType;

public class Faculty extends AbstractPerson {

    private String title;


    @Override
    public PersonType getType() {
        return PersonType.FACULTY;
    }



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
