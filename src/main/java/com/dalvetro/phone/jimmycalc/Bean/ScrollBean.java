package com.dalvetro.phone.jimmycalc.Bean;

import list.item.ListItem;

/**
 * One row of the emoji picker's grid: a category header, or one emoji code of a category.
 */
public class ScrollBean extends ListItem<ScrollBean.ScrollItemBean> {

    public ScrollBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ScrollBean(ScrollItemBean item) {
        super(item);
    }

    /** An emoji code (text) and the category it belongs to (type). */
    public static class ScrollItemBean {
        private final String text;
        private final String type;

        public ScrollItemBean(String text, String type) {
            this.text = text;
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }
    }
}
