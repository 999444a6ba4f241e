/*
 * Jackson deserializer that reads flags sent as string values.
 */
package cn.mivoro.social.qq.api.impl.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class BooleanDeserializer extends JsonDeserializer<Boolean> {

	@Override
	public Boolean deserialize(JsonParser jp, DeserializationContext ctxt)
			throws IOException, JsonProcessingException {
		// Only string tokens are accepted: after trimming, "1" becomes TRUE and "0" becomes FALSE,
		// so " 1 " gives TRUE. Any other text raises weirdStringException, and a non-string token
		// such as a bare number 1 or true raises mappingException.
		JsonToken t = jp.getCurrentToken();
		if (t == JsonToken.VALUE_STRING) {
			String text = jp.getText().trim();
			if (text.equals("1")) {
				return Boolean.TRUE;
			} else if (text == null || text.equals("0")) {
				return Boolean.FALSE;
			}
			throw ctxt.weirdStringException(text, Boolean.class, "only \"0\" and \"1\" recongnized.");
		}
		throw ctxt.mappingException(Boolean.class, t);
	}

}
