package com.baidu.speech.utils.auth;

import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * 响应处理接口
 */
public interface ResponseHandlerInterface {
	/**
	 * Sets the URI which was used to request the response.
	 * <p>
	 *
	 * @param requestURI The URI used to request the response.
	 */
	abstract void setRequestURI(URI requestURI);

	/**
	 * Method to handle received response message.
	 * <p>
	 *
	 * @param entity Entity with filled all message data
	 */
	abstract void sendResponseMessage(HttpResponseEntity entity);

	/**
	 * Method to handle failed request
	 * <p>
	 */
	abstract void sendErrorMessage(int statusCode, Map<String, List<String>> header, String responseBody, Exception error);

}
