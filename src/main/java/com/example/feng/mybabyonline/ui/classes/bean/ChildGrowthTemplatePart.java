package com.example.feng.mybabyonline.ui.classes.bean;

import java.io.Serializable;

/**
 * A part (one page), its title and content, of a child's growth template.
 */
public class ChildGrowthTemplatePart implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
