/*
 * Looks up a person in a remote card system over SOAP. Each public lookup first validates its key,
 * then builds a SearchPeople request carrying the configured token and one search criterion. It
 * posts that request to the configured URL on a fresh connection, closes the connection, and hands
 * the first body element of the reply to a parser chosen by IPersonParseFactory. The URL and token
 * are set once by either constructor and then only read by every call. A key that fails validation
 * gives an empty Optional without any network call.
 */
package tw.edu.cyrara.cc.cardservice.dao.impl;

import java.io.IOException;
import java.util.Iterator;
import java.util.Optional;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tw.edu.cyrara.cc.cardservice.dao.INCUCardDao;
import tw.edu.cyrara.cc.cardservice.dao.query.SearchRequestTag;
import tw.edu.cyrara.cc.cardservice.entity.INCUPerson;
import tw.edu.cyrara.cc.cardservice.entity.Student;
import tw.edu.cyrara.cc.cardservice.entity.parser.IPersonParseFactory;
import tw.edu.cyrara.cc.cardservice.entity.parser.IPersonParser;

public class NCUCardDao implements INCUCardDao {

    private static final Logger logger = LoggerFactory.getLogger(NCUCardDao.class);


    /**
     * Loaded by the no-argument constructor and expected to define ecard.url and ecard.token; a
     * missing key leaves the matching field null.
     */
    private static final String PROPERTIES_FILE_NAME = "ncu-card-service.properties";

    /**
     * Sent as the text of the token element in every request built by buildRequest; assigned only
     * in init.
     */
    private String token;
    private String ecardUrl;

    /**
     * Throws ConfigurationException when the properties file cannot be loaded, so no instance
     * exists without its settings.
     */
    public NCUCardDao() throws ConfigurationException {
        Configuration config = new PropertiesConfiguration(PROPERTIES_FILE_NAME);
        init(config.getString("ecard.url"), config.getString("ecard.token"));
    }


    /**
     * Lets callers pass the URL and token directly instead of reading them from the properties
     * file.
     */
    public NCUCardDao(String ecardUrl, String token) {
        init(ecardUrl, token);
    }

    private void init(String ecardUrl, String token) {
        this.token = token;
        // the token itself is a secret and is only logged masked
        logger.info("卡務 Service Token {}", StringUtils.isEmpty(token) ? token : "******");
        this.ecardUrl = ecardUrl;
        logger.info("卡務 Service URL {}", ecardUrl);
    }


    @Override
    public Optional<INCUPerson> findPersonByCardNo(String cardNo) throws SOAPException, IOException {
        if (logger.isDebugEnabled()) {
            logger.debug("用卡號搜尋個人資料 {}.", cardNo);
        }
        if (notValidCardNumber(cardNo)) {
            return Optional.empty();
        }

        // Validation accepts letters in either case, so upper-casing makes inputs such as
        // 'ab12cd34' and 'AB12CD34' send the same cardSN value.
        cardNo = StringUtils.upperCase(cardNo);

        SOAPConnectionFactory soapConnectionFactory = SOAPConnectionFactory.newInstance();
        SOAPConnection soapConnection = soapConnectionFactory.createConnection();
        SOAPMessage request = buildRequest(new SearchRequestTag("cardSN", cardNo));
        SOAPMessage response;
        try {
            response = soapConnection.call(request, ecardUrl);

            if (logger.isDebugEnabled()) {
                logger.debug("收到卡務系統的回應");
            }
        } finally {
            // The connection is closed before parsing, also when the call fails, so parsing
            // works only on the response object already returned.
            soapConnection.close();
        }
        return parseSearchPeopleResponse(response);
    }

    /**
     * Returns true, meaning reject, for null or empty input, for any character that is not a
     * letter or digit, or for a length other than 8. For example '1234ABCD' passes, '1234-ABC'
     * fails the character check and '123ABCD' fails the length check.
     */
    private boolean notValidCardNumber(String cardNo) {
        if (StringUtils.isEmpty(cardNo)) {
            logger.error("卡號為空白");
            return true;
        }
        if (!StringUtils.isAlphanumeric(cardNo)) {
            logger.error("卡號 {} 不是英數字的組合", cardNo);
            return true;
        }

        if (cardNo.length() != 8) {
            logger.error("卡號 {} 長度不是8碼", cardNo);
            return true;
        }
        return false;
    }

    /**
     * Follows the same request flow as findPersonByCardNo but searches by stdNO, and the number is
     * neither upper-cased nor length-checked. The cast below succeeds only when the reply's PType
     * is AA, so that StudentParser built the person; any other PType makes it throw
     * ClassCastException.
     */
    @Override
    public Optional<Student> findStudentByStudentNo(String studentNo) throws UnsupportedOperationException, SOAPException, IOException {
        if (logger.isDebugEnabled()) {
            logger.debug("用學號搜尋學生個人資料 {}", studentNo);
        }
        if (notValidStudentNo(studentNo)) {
            return Optional.empty();
        }
        SOAPConnectionFactory soapConnectionFactory = SOAPConnectionFactory.newInstance();
        SOAPConnection soapConnection = soapConnectionFactory.createConnection();
        SOAPMessage request = buildRequest(new SearchRequestTag("stdNO", studentNo));
        SOAPMessage response;
        try {
            response = soapConnection.call(request, ecardUrl);

            if (logger.isDebugEnabled()) {
                logger.debug("收到卡務系統的回應");
            }
        } finally {
            soapConnection.close();
        }
        Optional<INCUPerson> person = parseSearchPeopleResponse(response);
        if (person.isPresent()) {
            return Optional.of((Student) person.get());
        } else {
            return Optional.empty();
        }
    }

    /**
     * Accepts only non-empty strings made of digits; unlike card numbers there is no length rule.
     */
    private boolean notValidStudentNo(String studentNo) {
        if (StringUtils.isEmpty(studentNo)) {
            logger.error("學號為空白");
            return true;
        }
        if (!StringUtils.isNumeric(studentNo)) {
            logger.error("學號不是數字的組合");
            return true;
        }
        return false;
    }

    /**
     * Builds a jax:SearchPeople element with a token child followed by one child per criterion, in
     * argument order. Passing zero criteria throws IllegalStateException before any message is
     * created.
     */
    private SOAPMessage buildRequest(SearchRequestTag... criteria) throws SOAPException, IOException {
        if (ArrayUtils.isEmpty(criteria)) {
            throw new IllegalStateException("Search Criteria are required.");
        }
        MessageFactory messageFactory = MessageFactory.newInstance();
        SOAPMessage soapMessage = messageFactory.createMessage();
        SOAPPart soapPart = soapMessage.getSOAPPart();
        // SOAP Envelope
        SOAPEnvelope envelope = soapPart.getEnvelope();
        // Binds the jax prefix that the SearchPeople element below is created with.
        envelope.addNamespaceDeclaration("jax", "http://jaxws.remoting.ecard.esecure.com/");

        SOAPBody soapBody = envelope.getBody();
        SOAPElement soapBodyElem = soapBody.addChildElement("SearchPeople", "jax");

        SOAPElement tokenElem = soapBodyElem.addChildElement("token");
        tokenElem.addTextNode(token);

        for (SearchRequestTag criterion : criteria) {
            SOAPElement criterionElem = soapBodyElem.addChildElement(criterion.getElementName());
            criterionElem.addTextNode(criterion.getElementValue());
        }


        // saveChanges finalises the message content and headers before the message is sent.
        soapMessage.saveChanges();
        return soapMessage;
    }

    /**
     * Reads only the first child of the SOAP body, so an empty body makes it.next() throw
     * NoSuchElementException. The result is empty only when that element has no PType descendant,
     * because the student and faculty parsers always return a present value.
     */
    private Optional<INCUPerson> parseSearchPeopleResponse(SOAPMessage response) throws SOAPException {
        SOAPBody soapBody = response.getSOAPBody();
        Iterator it = soapBody.getChildElements();

        SOAPBodyElement bodyElement = (SOAPBodyElement) it.next();

        IPersonParser parser = IPersonParseFactory.getParser(bodyElement);
        Optional<INCUPerson> person = parser.parse(bodyElement);

        if (logger.isDebugEnabled()) {
            if (person.isPresent()) {
                logger.debug("搜尋個人資料後的回覆結果: {}", person.get());
            } else {
                logger.debug("找不到個人資料");
            }
        }

        return person;
    }

}
