/*
 * Holds a label's text, fixed after construction, and a selected flag, which starts false unless
 * passed in and is the only field that can change.
 */
package com.example.uilibrary.tag.cloudtag;

/**
 * 标签：一段文字和是否选中。
 */
public class Label {

    private String text;
    private boolean isSelect;

    public Label(String text) {
        this(text, false);
    }

    public Label(String text, boolean isSelect) {
        this.text = text;
        this.isSelect = isSelect;
    }

    public String getText() {
        return text;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
