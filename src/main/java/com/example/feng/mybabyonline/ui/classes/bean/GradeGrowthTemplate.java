package com.example.feng.mybabyonline.ui.classes.bean;

import java.io.Serializable;
import java.util.Set;

/**
 * A growth template of the class and its parts; stat 1 once the child has filled it in.
 */
public class GradeGrowthTemplate implements Serializable {
    private long id;
    private int stat;
    private Set<GradeGrowthTemplatePart> templateParts;

    public long getId() {
        return id;
    }

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public Set<GradeGrowthTemplatePart> getTemplateParts() {
        return templateParts;
    }
}
