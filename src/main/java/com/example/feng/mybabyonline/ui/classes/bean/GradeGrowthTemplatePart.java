package com.example.feng.mybabyonline.ui.classes.bean;

import java.io.Serializable;

/**
 * A part (one page) of a class growth template.
 */
public class GradeGrowthTemplatePart implements Serializable {
}
