/*
 * Jackson module named "QQ" that, during setup, attaches UserInfoMixIn to UserInfo so that its
 * annotations drive how UserInfo is mapped.
 */
package cn.mivoro.social.qq.api.impl.json;

import cn.mivoro.social.qq.api.UserInfo;

import com.fasterxml.jackson.databind.Module;
import com.fasterxml.jackson.databind.module.SimpleModule;

public class QQModule extends SimpleModule {
	public QQModule() {
		super("QQ");
	}
	
	@Override
	public void setupModule (Module.SetupContext context) {
		context.setMixInAnnotations(UserInfo.class, UserInfoMixIn.class);
	}

}
