/*
 * Request interceptor that adds the app's consumer key as the "oauth_consumer_key" query parameter
 * to outgoing calls, except calls whose path ends in "me". It wraps the request in an
 * HttpRequestDecorator so that the parameter goes onto the URI, then hands the decorated request
 * on to the execution chain.
 */
package cn.mivoro.social.qq.api.impl;

import java.io.IOException;

import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.social.support.HttpRequestDecorator;

public class ConsumerKeyRequestIntercepter implements ClientHttpRequestInterceptor {
	private String consumerKey;

    public ConsumerKeyRequestIntercepter(String consumerKey) {
        this.consumerKey = consumerKey;
    }

    @Override
    public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution) throws IOException {
        String path = request.getURI().getPath();

        HttpRequestDecorator requestDecorator = new HttpRequestDecorator(request);

        // add the app key as a request parameter (unless it is a call to QQ /me)
        if (!path.endsWith("me")) {
            requestDecorator.addParameter("oauth_consumer_key", consumerKey);
        }

        return execution.execute(requestDecorator, body);
    }
}
