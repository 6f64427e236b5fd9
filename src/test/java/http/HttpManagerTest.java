package http;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

/** The one server-address setting, calc.server: which urls it rewrites and what it keeps. */
public class HttpManagerTest {

    @After
    public void clearSetting() {
        System.clearProperty("calc.server");
    }

    @Test
    public void placeholderHostsGoToTheSettingWithPathAndQueryKept() {
        System.setProperty("calc.server", "http://127.0.0.1:8666/");
        assertEquals("http://127.0.0.1:8666/api/api.php?param={\"code\":\"1004\",\"userid\":\"7\"}",
                HttpManager.serverUrl("https://quiz-server.example/api/api.php?param={\"code\":\"1004\",\"userid\":\"7\"}"));
        assertEquals("http://127.0.0.1:8666/wechat/pay/device/apppay.php?userid=7&payType=OPPO&price=9.9",
                HttpManager.serverUrl("https://quiz-server.example/wechat/pay/device/apppay.php?userid=7&payType=OPPO&price=9.9"));
        // The socket's address carries a port and no path.
        assertEquals("http://127.0.0.1:8666", HttpManager.serverUrl("http://calc.example:666"));
        assertEquals("http://127.0.0.1:8666/imgs/headimg/tx-3.jpeg",
                HttpManager.serverUrl("https://cdn.avatars.example/imgs/headimg/tx-3.jpeg"));
        // A host outside the placeholders stands.
        assertEquals("https://mp.weixin.qq.com/cgi-bin/showqrcode?ticket=t",
                HttpManager.serverUrl("https://mp.weixin.qq.com/cgi-bin/showqrcode?ticket=t"));
    }

    @Test
    public void withoutTheSettingTheCodesOwnAddressStands() {
        assertEquals("https://math.example/api/api.php?param={}", HttpManager.serverUrl("https://math.example/api/api.php?param={}"));
        assertEquals("http://calc.example:666", HttpManager.serverUrl("http://calc.example:666"));
    }
}
