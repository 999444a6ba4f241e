/*
 * Jackson JSON converter that also accepts text/html, so that JSON bodies labelled as HTML are
 * still parsed; QQTemplate supplies it as its JSON converter.
 */
package cn.mivoro.social.qq.api.impl;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.MediaType;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

public class HTMLMappingJackson2HttpMessageConverter extends MappingJackson2HttpMessageConverter {
	public HTMLMappingJackson2HttpMessageConverter() {
		List<MediaType> ml = new ArrayList<MediaType>(2);
		ml.add(MediaType.APPLICATION_JSON);
		ml.add(MediaType.TEXT_HTML);
		this.setSupportedMediaTypes(ml);
	}
}
