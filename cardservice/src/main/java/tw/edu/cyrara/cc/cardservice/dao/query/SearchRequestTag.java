package tw.edu.cyrara.cc.cardservice.dao.query;

/**
 * One search criterion of the SearchPeople request: an element name and its text.
 */
public class SearchRequestTag {

    private String elementName;
    private String elementValue;

    public SearchRequestTag(String elementName, String elementValue) {
        this.elementName = elementName;
        this.elementValue = elementValue;
    }

    public String getElementName() {
        return elementName;
    }

    public String getElementValue() {
        return elementValue;
    }
}
