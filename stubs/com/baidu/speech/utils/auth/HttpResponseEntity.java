// Stand-in for the Baidu speech SDK's HTTP response entity (com.baidu.speech.utils.auth), which no
// registry serves: only named as a type, by ResponseHandlerInterface; nothing builds or reads one.
package com.baidu.speech.utils.auth;

public class HttpResponseEntity {
}
