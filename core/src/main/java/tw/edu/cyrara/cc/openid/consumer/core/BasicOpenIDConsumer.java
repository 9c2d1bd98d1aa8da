/*
 * Wraps a parameter map whose values are String arrays, keeps only the first value of each key,
 * and answers lookups from that flattened copy.
 */
package tw.edu.cyrara.cc.openid.consumer.core;

import java.util.Map;

import tw.edu.cyrara.cc.openid.consumer.core.tool.OpenIDUtil;

public class BasicOpenIDConsumer implements OpenIDConsumer {

	private Map<String, String> stringMap;

	public BasicOpenIDConsumer(Map map) {
		stringMap = OpenIDUtil.convertMapToStringMap(map);
	}

	@Override
	public String getProperty(String key) {
		return stringMap.get(key);
	}

}
