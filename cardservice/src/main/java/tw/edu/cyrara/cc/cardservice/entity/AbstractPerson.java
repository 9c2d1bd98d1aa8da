/*
 * Person fields shared by the subclasses, kept as plain mutable fields with getters and setters.
 * getName, getCardNo and getToken fulfil INCUPerson, while getType is left to each concrete
 * subclass. No setter checks its argument, so any field stays null until it is set.
 */
package tw.edu.cyrara.cc.cardservice.entity;

/**
 * Fields shared by students and faculty; the subtype tells its type.
 */
public abstract class AbstractPerson implements INCUPerson {

    private String id;
    private String name;
    private String cardNo;
    private String token;
    private String unit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    @Override
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

}
