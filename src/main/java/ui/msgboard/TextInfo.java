/*
 * Plain holder for three strings; each starts null until assigned.
 */
package ui.msgboard;

// 辅助類
public final class TextInfo {
    public String first;
    public String second;
    public String third;
}
