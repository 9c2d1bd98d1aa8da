/*
 * Registers a Spring Boot auto-configuration that binds CardClientConfig properties and uses their
 * URL and token to build an NCUCardService bean for the application context.
 */
package tw.edu.cyrara.cc.card.client.springboot.config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import tw.edu.cyrara.cc.cardservice.service.impl.NCUCardService;

@Configuration
@EnableConfigurationProperties(CardClientConfig.class)
public class CardClientAutoConfigure {

	private Logger logger = LoggerFactory.getLogger(CardClientAutoConfigure.class);
	
	/**
	 * Field injection fills this before the bean method below is called, so the method can read
	 * the bound URL and token.
	 */
	@Autowired
	public CardClientConfig cardConfig;
	
	/**
	 * If the application defines its own NCUCardService bean, this factory is skipped and that
	 * bean is used.
	 */
	@Bean
	@ConditionalOnMissingBean(NCUCardService.class)
	public NCUCardService ncuCardService(){
		
		logger.info("auto configure ncu card service client");
		logger.debug("card.client.url:"+cardConfig.getUrl());
		// the token itself is a credential and is never written to the log
		logger.debug("card.client.token:"+(cardConfig.getToken() != null ? "******" : null));
		
		// The service gets the same URL and token read from the bound configuration.
		return new NCUCardService(cardConfig.getUrl(),cardConfig.getToken());
	}
}
