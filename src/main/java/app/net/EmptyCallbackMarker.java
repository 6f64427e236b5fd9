package app.net;

/**
 * 空的标记接口
 */
public interface EmptyCallbackMarker {}
