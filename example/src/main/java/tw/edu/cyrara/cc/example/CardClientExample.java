package tw.edu.cyrara.cc.example;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

import tw.edu.cyrara.cc.cardservice.entity.INCUPerson;
import tw.edu.cyrara.cc.cardservice.service.impl.NCUCardService;

/**
 * A Spring Boot application as host of the config part: arguments are a card number and a token.
 */
@SpringBootApplication
public class CardClientExample implements CommandLineRunner {

	@Autowired
	private NCUCardService cardService;

	public static void main(String[] args) {
		SpringApplication.run(CardClientExample.class, args);
	}

	@Override
	public void run(String... args) throws Exception {
		System.out.println(cardService.findPersonByCardNo(args[0], args[1]).map(INCUPerson::getName));
	}
}
