// Stand-in for the Baidu speech SDK's event listener (the SDK is not served by any registry).
package com.baidu.speech;

/** The recogniser reports each event by name, with its parameters as JSON text. */
public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
