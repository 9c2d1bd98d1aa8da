// A stand-in for the e-card SOAP service, for tests and tries on this machine: not the real server.
package tw.edu.cyrara.cc.stubs;

import java.io.IOException;
import java.net.InetSocketAddress;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the e-card SOAP service, not the real one: answers SearchPeople at /ecard from
 * ecard-people.xml. A wrong token, or no one with the cardSN or stdNO asked for, gets an empty
 * SearchPeopleResponse.
 */
public class ECardStub {

    public static HttpServer start(int port, String token) throws Exception {
        Element people = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(ECardStub.class.getResourceAsStream("/ecard-people.xml")).getDocumentElement();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/ecard", exchange -> {
            try {
                MimeHeaders headers = new MimeHeaders();
                headers.addHeader("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
                SOAPBody search = MessageFactory.newInstance().createMessage(headers, exchange.getRequestBody()).getSOAPBody();
                SOAPMessage response = MessageFactory.newInstance().createMessage();
                SOAPElement answer = response.getSOAPBody()
                        .addChildElement("SearchPeopleResponse", "jax", "http://jaxws.remoting.ecard.esecure.com/");
                String cardNo = text(search, "cardSN");
                String studentNo = text(search, "stdNO");
                NodeList persons = people.getElementsByTagName("person");
                for (int i = 0; token.equals(text(search, "token")) && i < persons.getLength(); i++) {
                    Element person = (Element) persons.item(i);
                    if ((cardNo != null && cardNo.equals(text(person, "cardSN")))
                            || (studentNo != null && studentNo.equals(text(person, "studentNo")))) {
                        for (Node node = person.getFirstChild(); node != null; node = node.getNextSibling()) {
                            if (node instanceof Element) {
                                answer.addChildElement(node.getNodeName()).addTextNode(node.getTextContent());
                            }
                        }
                    }
                }
                response.saveChanges();
                exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
                exchange.sendResponseHeaders(200, 0);
                response.writeTo(exchange.getResponseBody());
            } catch (SOAPException e) {
                exchange.sendResponseHeaders(500, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    private static String text(Element element, String name) {
        NodeList nodes = element.getElementsByTagName(name);
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : null;
    }

    /**
     * Arguments: port (8081) and the service token (ecard-token).
     */
    public static void main(String[] args) throws Exception {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081, args.length > 1 ? args[1] : "ecard-token");
        System.out.println("e-card stand-in on http://localhost:" + server.getAddress().getPort() + "/ecard");
    }
}
