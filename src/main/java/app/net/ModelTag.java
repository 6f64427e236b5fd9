package app.net;

/**
 * 好友查询的回调：未查到 id 时调用 onNotFound
 */
public interface ModelTag {
    void onNotFound();
}
