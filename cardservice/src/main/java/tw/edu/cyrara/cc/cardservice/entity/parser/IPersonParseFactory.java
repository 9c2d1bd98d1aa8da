/*
 * Chooses how to read the first element of a SearchPeople reply. No PType element gives
 * EmptyParser, PType text AA gives StudentParser, and any other PType, including empty text, gives
 * FacultyParser. It also supplies nodeValue, the tag lookup that both person parsers use.
 */
package tw.edu.cyrara.cc.cardservice.entity.parser;

import javax.xml.soap.SOAPBodyElement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tw.edu.cyrara.cc.cardservice.dao.query.SearchResponseTag;
import tw.edu.cyrara.cc.cardservice.entity.Faculty;
import tw.edu.cyrara.cc.cardservice.entity.INCUPerson;
import tw.edu.cyrara.cc.cardservice.entity.Student;

public class IPersonParseFactory {

  private static final Logger logger = LoggerFactory.getLogger(IPersonParseFactory.class);

  public static IPersonParser getParser(SOAPBodyElement bodyElement) {
    if (!hasResult(bodyElement)) {
      logger.debug("空白的搜尋結果");
      return new EmptyParser();
    }
    if (isStudent(bodyElement)) {
      logger.debug("搜尋結果類型 {}", Student.class.getSimpleName());
      return new StudentParser();
    } else {
      logger.debug("搜尋結果類型 {}", Faculty.class.getSimpleName());
      return new FacultyParser();
    }
  }

  protected static boolean hasResult(SOAPBodyElement bodyElement) {
    return bodyElement.getElementsByTagName(SearchResponseTag.TYPE_NAME).getLength() > 0;
  }

  protected static boolean isStudent(SOAPBodyElement bodyElement) {
    return INCUPerson.TYPE_STUDENT.equals(nodeValue(bodyElement, SearchResponseTag.TYPE_NAME));
  }

  /**
   * Returns the value of the first child of the first descendant with the given tag. Any
   * exception, such as a missing tag or an element with no child, is caught and turned into an
   * empty string.
   */
  static String nodeValue(SOAPBodyElement bodyElement, String nodeName) {
    try {
      return bodyElement.getElementsByTagName(nodeName)
          .item(0)
          .getFirstChild()
          .getNodeValue();
    } catch (Exception e) {
      return "";
    }
  }


}
