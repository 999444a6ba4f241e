/*
 * Form-map converter whose supported media types are text/html and
 * application/x-www-form-urlencoded, so that form-style bodies sent as text/html can be read into
 * a map.
 */
package cn.mivoro.social.qq.api.impl;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.MediaType;
import org.springframework.social.support.FormMapHttpMessageConverter;

public class HTMLFormMapHttpMessageConverter extends FormMapHttpMessageConverter {
	@Override
	public List<MediaType> getSupportedMediaTypes() {
		List<MediaType> ml = new ArrayList<MediaType> (2);
		ml.add(MediaType.TEXT_HTML);
		ml.add(MediaType.APPLICATION_FORM_URLENCODED);
		return ml;
	}	
}
