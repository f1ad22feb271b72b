package com.example.feng.mybabyonline.ui.classes.bean;

import java.io.Serializable;

/**
 * A part (one page) of a child's growth template.
 */
public class ChildGrowthTemplatePart implements Serializable {
}
