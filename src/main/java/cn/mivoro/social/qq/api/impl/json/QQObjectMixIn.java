/*
 * Base mix-in: properties with no matching field are passed to a two-argument add(key, value)
 * method on the target instead of failing the mapping.
 */
package cn.mivoro.social.qq.api.impl.json;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
abstract class QQObjectMixIn {
	@JsonAnySetter
	abstract void add (String key, Object value);
}
