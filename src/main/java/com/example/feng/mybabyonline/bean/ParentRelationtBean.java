package com.example.feng.mybabyonline.bean;

import java.io.Serializable;

/**
 * The tie between a parent and a child: who the parent is to the child (type), whether this child is the
 * parent's default one (statue 0) and the child itself.
 */
public class ParentRelationtBean implements Serializable {
    private int id;
    private int childId;
    private int parentsId;
    private int type;
    private int parentsType;
    private int statue;
    private boolean inviting;
    private boolean master;
    private User parents;
    private BabyInfo child;

    public int getId() {
        return id;
    }

    public int getChildId() {
        return childId;
    }

    public int getParentsId() {
        return parentsId;
    }

    public int getType() {
        return type;
    }

    public int getParentsType() {
        return parentsType;
    }

    public void setParentsType(int parentsType) {
        this.parentsType = parentsType;
    }

    public int getStatue() {
        return statue;
    }

    public boolean isInviting() {
        return inviting;
    }

    public void setInviting(boolean inviting) {
        this.inviting = inviting;
    }

    public boolean isMaster() {
        return master;
    }

    public void setMaster(boolean master) {
        this.master = master;
    }

    public User getParents() {
        return parents;
    }

    public BabyInfo getChild() {
        return child;
    }
}
