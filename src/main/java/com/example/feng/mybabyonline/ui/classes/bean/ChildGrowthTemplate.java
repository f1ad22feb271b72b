package com.example.feng.mybabyonline.ui.classes.bean;

import java.io.Serializable;
import java.util.Set;

/**
 * A child's filled-in copy of the class growth template gradeTemplateId, and its parts.
 */
public class ChildGrowthTemplate implements Serializable {
    private long gradeTemplateId;
    private Set<ChildGrowthTemplatePart> templateParts;

    public long getGradeTemplateId() {
        return gradeTemplateId;
    }

    public Set<ChildGrowthTemplatePart> getTemplateParts() {
        return templateParts;
    }
}
